/*
 * Holds no members and implements no listener, so it handles nothing.
 */
package de.Fendetec.EasyTrading.Events;

public class PlayerDeath {
}
