/*
 * Handles clicks in the two chest menus where a player changes how much money they put into a
 * trade, and tells the menus apart only by inventory title. Each gold button adds or removes a
 * fixed amount once PlayerAccount.hasEnoughMoney allows it, and a shift-click moves five times
 * that amount. The new total goes into the shared Vault.offermoney map, keyed by player name, and
 * updateMoneyInvOffer then rewrites the balance and offer lore on slot 6. A sign button reads a
 * typed amount through SignGUI and reopens the menu, and a fire item returns to the player's
 * inventory in Mainclass.tradeinv.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.MessageManager;
import de.Fendetec.EasyTrading.Methods.Methods;
import de.Fendetec.EasyTrading.Methods.SignGUI;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as a Bukkit listener, so the server calls onMoneyInvClick for every inventory click
 * and the title checks pick out the two money menus.
 */
public class MoneyInvClick implements Listener {
	
	/**
	 * Shared helper whose setReady is called for the clicking player whenever a gold button or a
	 * successful sign entry changes the offer.
	 */
	private Methods meth;
	
	public MoneyInvClick(Methods methods) {
		meth = methods;
	}
	
	/**
	 * Silences the compiler warnings for the deprecated name-based calls used in this handler,
	 * such as the title lookup and getBalance(String).
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onMoneyInvClick(InventoryClickEvent e){
			
			Inventory inv = e.getInventory();
			// The menu is recognised only by its exact title, so renaming the inventory elsewhere
			// would make this whole branch stop running.
			if (inv.getTitle().equals("Add Money...")){
				// Raw slots count the top inventory first, so slots 0 through 18 are cancelled and
				// their buttons stay in place, while clicks on higher raw slots in the player's
				// own inventory go through.
				if(e.getRawSlot() <= 18){
					e.setCancelled(true);
				}
				if (!(e.getWhoClicked() instanceof Player)){
					return;
				}
				// Clicks that hit no item, such as clicks outside the window, carry no button to
				// act on, so they end here.
				if (e.getCurrentItem() == null){
					return;
				}
				// A double-click gathers every matching stack onto the cursor from any slot,
				// including the button slots. Cancelling it at any raw slot keeps button items
				// from being pulled out through a click on the lower inventory.
				if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR){
					e.setCancelled(true);
					return;
				}
				// The instanceof check above guarantees that this cast succeeds.
				Player p = (Player) e.getWhoClicked();
				ItemStack clicked = e.getCurrentItem();
				// In this menu the offer is refreshed before any button is handled, and again
				// after each change below.
				PlayerAccount.updateMoneyOffer(p);
				// Buttons are identified by material together with display name, so plain gold
				// nuggets in the player's own inventory, which have no item meta, are skipped.
				if (clicked.getType() == Material.GOLD_NUGGET && clicked.hasItemMeta()){
					// Runs for any named nugget click, before the name is matched and before funds
					// are checked, so it also runs when nothing is added.
					meth.setReady(p);
					// The name checks are separate ifs rather than an else chain. Only one name
					// can match, so every later comparison simply fails after a match.
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 1")){
						// A shift-click moves five times the label. For example, shift-clicking
						// "Add 1" checks and adds 5, while a plain click adds 1. The other buttons
						// follow the same rule: 10 becomes 50 and 100 becomes 500.
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							// The true flag marks an addition. The removal menu passes false for
							// the same check.
							if(PlayerAccount.hasEnoughMoney(p, 5, true)){
								// Read-modify-write on the shared map: the current offer is
								// fetched by name, the step is added, and the sum is stored back.
								// Example: an offer of 20 with a plain "Add 10" click becomes 30.
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 5);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								// When the check fails, the handler ends with the offer and the
								// lore unchanged.
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 1);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 10")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 50);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 10);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 100")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 500);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 100);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 1000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 5000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 5000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 1000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 10000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 50000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 10000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
				}
				// Gold ingots hold the larger steps, from 100000 up to 100 million per plain
				// click, with the same fivefold shift-click rule. A shift-click on "Add 100
				// million" therefore asks for 500000000.
				if (clicked.getType() == Material.GOLD_INGOT && clicked.hasItemMeta()){
					meth.setReady(p);
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 100000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 500000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 100000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 1 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 5000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 5000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 1000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 10 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 50000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 10000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd 100 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 500000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100000000, true)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + 100000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
				}
				// "Add all" skips hasEnoughMoney and replaces the offer with the whole current
				// economy balance, instead of adding to the existing offer.
				if (clicked.getType() == Material.GOLD_BLOCK && clicked.hasItemMeta()){
					meth.setReady(p);
					if(clicked.getItemMeta().getDisplayName().equals("§aAdd all")){
						Vault.offermoney.put(p.getName(), Vault.econ.getBalance(p.getName()));
						PlayerAccount.updateMoneyOffer(p);
						updateMoneyInvOffer(p, e.getInventory());
					}
				}
				
				// The sign button hands input over to a sign editor. The player is taken out of
				// Mainclass.inmoney and the menu is closed first, because the sign screen replaces
				// the open inventory.
				if (clicked.getType() == Material.SIGN && clicked.hasItemMeta()){
					if (clicked.getItemMeta().getDisplayName().equals("§aAdd money via Sign Input")){
						Mainclass.inmoney.remove(p);
						p.closeInventory();
						// The first two sign lines carry a prompt, and the callback below runs
						// once the player finishes editing.
						new SignGUI(Mainclass.getInstance()).open(p, new String[] {
			                    "Write your", "offer here", "", ""
			            }, new SignGUI.SignGUIListener() {
			                          
			                            @Override
			                            public void onSignDone(Player player, String[] lines) {
			                            	// Builds the amount by joining every line that is not
			                            	// one of the two prompt texts. Example: lines "Write
			                            	// your", "offer here", "25", "0" give "250", and "1.5"
			                            	// on line three alone gives "1.5".
			                            	String offerstring = "";
			                            	for (String l : lines){
			                            		// the prompt lines the player left on the sign are no part of the amount
			                            		if (!l.equals("Write your") && !l.equals("offer here"))
			                            			offerstring+=l;
			                            	}
			                            	try{
			                            		// Double.parseDouble also accepts "NaN" and
			                            		// "Infinity", which is why the next check exists.
			                            		// Any text that does not parse goes to the catch
			                            		// block.
			                            		double offer = Double.parseDouble(offerstring);
			                            		// Rejected values are turned into a
			                            		// NumberFormatException, so NaN, infinite and
			                            		// negative amounts share the wrong-input message
			                            		// with text that does not parse.
			                            		if(Double.isNaN(offer) || Double.isInfinite(offer) || offer < 0){
			                            			throw new NumberFormatException(offerstring);
			                            		}
			                            		// The callback uses the captured p from the click,
			                            		// not the player parameter, for the check and the
			                            		// map update.
			                            		if(PlayerAccount.hasEnoughMoney(p, offer, true)){
			                            			Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) + offer);
			                            			PlayerAccount.updateMoneyOffer(p);
			                            			updateMoneyInvOffer(p, e.getInventory());
			                            			meth.setReady(p);
			                            			// The placeholder gets String.valueOf of the double,
			                            			// so an entry of 250 is reported as "250.0".
			                            			p.sendMessage(MessageManager.Message.SIGN_ADD_SUCCESSFULL.getMessage().replace("<amount>", String.valueOf(offer)));
			                            		}
			                            		else{
			                            			p.sendMessage(MessageManager.Message.SIGN_ADD_NOT_ENOUGH.getMessage().replace("<amount>", String.valueOf(offer)));
			                            		}
			                            	}
			                            	 
			                            	
			                            	catch(Exception exe){
			                            		// The message echoes the joined text exactly as
			                            		// typed, without the prompt lines.
			                            		p.sendMessage(MessageManager.Message.SIGN_WRONG_INPUT.getMessage().replace("<input>", offerstring));
			                            	}
			         
			                            	// Runs after success and after every failure alike.
			                            	// The player rejoins Mainclass.inmoney and the same
			                            	// menu object captured from the click event is
			                            	// reopened, so its slot 6 lore shows any update made
			                            	// above.
			                            	Mainclass.inmoney.add(p);
			                            	p.openInventory(e.getInventory());
			                            }
			         
							});
					}
				}
				
				// The fire item works as the back button. It needs no item meta, so any fire item
				// clicked here triggers it. The player leaves Mainclass.inmoney and the trade
				// inventory stored for them in Mainclass.tradeinv is opened.
				if (clicked.getType() == Material.FIRE){
					Mainclass.inmoney.remove(p);
					PlayerAccount.updateMoneyOffer(p);
					p.openInventory(Mainclass.tradeinv.get(p));
				}
			}
			// This is an independent if rather than an else, but one inventory cannot carry both
			// titles, so at most one branch runs per click.
			if (inv.getTitle().equals("Remove Money...")){
				// The same guards as in the add menu: cancel raw slots 0 through 18, ignore clicks
				// by non-players and clicks on empty slots, and block double-click gathering.
				if(e.getRawSlot() <= 18){
					e.setCancelled(true);
				}
				if (!(e.getWhoClicked() instanceof Player)){
					return;
				}
				if (e.getCurrentItem() == null){
					return;
				}
				if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR){
					e.setCancelled(true);
					return;
				}
				Player p = (Player) e.getWhoClicked();
				// Unlike the add menu, no updateMoneyOffer call comes before the buttons here. The
				// offer is refreshed only after a change.
				ItemStack clicked = e.getCurrentItem();
				// Mirrors the add buttons: nuggets remove 1 through 10000, and a shift-click
				// removes five times the label.
				if (clicked.getType() == Material.GOLD_NUGGET && clicked.hasItemMeta()){
					meth.setReady(p);
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 1")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							// The false flag tells hasEnoughMoney that this is a removal, and the
							// amount is checked before it is subtracted.
							if(PlayerAccount.hasEnoughMoney(p, 5, false)){
								// Example: an offer of 30 with a plain "Remove 10" click becomes
								// 20. A shift-click would check and subtract 50 instead.
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 5);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 1);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 10")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 50);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 10);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 100")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 500);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 100);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 1000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 5000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 5000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 1000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 10000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 50000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 10000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
				}
				// Ingot removal steps run from 100000 to 100 million, and a shift-click uses the
				// fivefold amount, as in the add menu.
				if (clicked.getType() == Material.GOLD_INGOT && clicked.hasItemMeta()){
					meth.setReady(p);
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 100000")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 500000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 100000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 1 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 5000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 5000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 1000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 1000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 10 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 50000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 50000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 10000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 10000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove 100 million")){
						if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY){
							if(PlayerAccount.hasEnoughMoney(p, 500000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 500000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
						else{
							if(PlayerAccount.hasEnoughMoney(p, 100000000, false)){
								Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - 100000000);
								PlayerAccount.updateMoneyOffer(p);
								updateMoneyInvOffer(p, e.getInventory());
							}
							else{
								return;
							}
						}
					}
				}
				if (clicked.getType() == Material.GOLD_BLOCK && clicked.hasItemMeta()){
					meth.setReady(p);
					if(clicked.getItemMeta().getDisplayName().equals("§cRemove all")){
						// "Remove all" resets the offer to 0.0 without calling hasEnoughMoney.
						Vault.offermoney.put(p.getName(), 0.0);
						PlayerAccount.updateMoneyOffer(p);
						updateMoneyInvOffer(p, e.getInventory());
					}
				}
				
				// Works the same way as the add sign, but the parsed amount is checked with the
				// false flag and subtracted.
				if (clicked.getType() == Material.SIGN && clicked.hasItemMeta()){
					if (clicked.getItemMeta().getDisplayName().equals("§cRemove money via Sign Input")){
						Mainclass.inmoney.remove(p);
						p.closeInventory();
						new SignGUI(Mainclass.getInstance()).open(p, new String[] {
			                    "Write your", "offer here", "", ""
			            }, new SignGUI.SignGUIListener() {
			                          
			                            @Override
			                            public void onSignDone(Player player, String[] lines) {
			                            	String offerstring = "";
			                            	for (String l : lines){
			                            		// the prompt lines the player left on the sign are no part of the amount
			                            		if (!l.equals("Write your") && !l.equals("offer here"))
			                            			offerstring+=l;
			                            	}
			                            	try{
			                            		// As in the add callback, NaN, infinite and negative
			                            		// values are rejected after parsing, so a removal
			                            		// can never add money through a negative amount.
			                            		double offer = Double.parseDouble(offerstring);
			                            		if(Double.isNaN(offer) || Double.isInfinite(offer) || offer < 0){
			                            			throw new NumberFormatException(offerstring);
			                            		}
			                            		if(PlayerAccount.hasEnoughMoney(p, offer, false)){
			                            			// Example: an offer of 300 with "100" typed on the
			                            			// sign becomes 200.0.
			                            			Vault.offermoney.put(p.getName(), PlayerAccount.getMoneyOffer(p.getName()) - offer);
			                            			PlayerAccount.updateMoneyOffer(p);
			                            			updateMoneyInvOffer(p, e.getInventory());
			                            			meth.setReady(p);
			                            			p.sendMessage(MessageManager.Message.SIGN_REMOVE_SUCCESSFULL.getMessage().replace("<amount>", String.valueOf(offer)));
			                            		}
			                            		else{
			                            			p.sendMessage(MessageManager.Message.SIGN_REMOVE_NOT_ENOUGH.getMessage().replace("<amount>", String.valueOf(offer)));
			                            		}
			                            	}
			                            	 
			                            	
			                            	catch(Exception exe){
			                            		p.sendMessage(MessageManager.Message.SIGN_WRONG_INPUT.getMessage().replace("<input>", offerstring));
			                            	}
			         
			                            	// Re-registers the player in Mainclass.inmoney and
			                            	// reopens the captured menu, whether or not the entry
			                            	// succeeded.
			                            	Mainclass.inmoney.add(p);
			                            	p.openInventory(e.getInventory());
			                            }
			         
							});
					}
				}
				
				// This back button behaves like the one in the add menu: the player leaves
				// Mainclass.inmoney, the offer is refreshed, and the stored trade inventory is
				// reopened.
				if (clicked.getType() == Material.FIRE){
					Mainclass.inmoney.remove(p);
					PlayerAccount.updateMoneyOffer(p);
					p.openInventory(Mainclass.tradeinv.get(p));
				}
			}
		
	}
	
	
	


	/**
	 * Refreshes the info item in slot 6 so the menu shows the player's current balance and offer.
	 * Every successful change above calls it.
	 */
	private void updateMoneyInvOffer(Player player, Inventory inv) {
		// Assumes slot 6 holds an item that has item meta and lore with at least two lines.
		// lore.set replaces existing entries and does not append them.
		ItemStack st = inv.getItem(6);
		ItemMeta stmeta = st.getItemMeta();
		List<String> lore = stmeta.getLore();
		// The first line shows the raw economy balance as a double. The second line shows the
		// value now stored in the offer map.
		lore.set(0, "§cYou currently have: " + Vault.econ.getBalance(player.getName()));
		lore.set(1, "§cYou currently offer: " + PlayerAccount.getMoneyOffer(player.getName()));
		// Bukkit's getItemMeta hands back a copy, so the edited meta must be set on the stack
		// again, and the stack written back into the slot, before the menu shows the new text.
		stmeta.setLore(lore);
		st.setItemMeta(stmeta);
		inv.setItem(6, st);
	}
}
