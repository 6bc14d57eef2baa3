// Stand-in for Vault's net.milkbowl.vault.economy.Economy (stubs/): the members EasyTrading calls.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean hasAccount(String playerName);

	boolean createPlayerAccount(String playerName);

	double getBalance(String playerName);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
