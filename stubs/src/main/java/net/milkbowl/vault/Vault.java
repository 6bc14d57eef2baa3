// Stand-in for the Vault plug-in (stubs/): the stand-in server loads it when started with --vault.
// It registers a small in-memory economy, as an economy plug-in would through Vault.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Bank(), this, ServicePriority.Normal);
	}

	/** Balances by player name; a withdrawal beyond the balance fails. */
	static final class Bank implements Economy {
		private final Map<String, Double> balances = new HashMap<>();

		@Override
		public boolean hasAccount(String playerName) {
			return balances.containsKey(playerName);
		}

		@Override
		public boolean createPlayerAccount(String playerName) {
			if (hasAccount(playerName)) {
				return false;
			}
			balances.put(playerName, 0.0);
			return true;
		}

		@Override
		public double getBalance(String playerName) {
			Double balance = balances.get(playerName);
			return balance == null ? 0 : balance;
		}

		@Override
		public EconomyResponse withdrawPlayer(String playerName, double amount) {
			if (amount < 0 || getBalance(playerName) < amount) {
				return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Insufficient funds");
			}
			balances.put(playerName, getBalance(playerName) - amount);
			return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
		}

		@Override
		public EconomyResponse depositPlayer(String playerName, double amount) {
			if (amount < 0) {
				return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Cannot deposit negative funds");
			}
			balances.put(playerName, getBalance(playerName) + amount);
			return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
		}
	}
}
