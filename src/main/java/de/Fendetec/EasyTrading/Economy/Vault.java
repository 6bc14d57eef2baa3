package de.Fendetec.EasyTrading.Economy;

import de.Fendetec.EasyTrading.Mainclass;

import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault {
	public static Economy econ = null;
	//the money each trading player offers, by player name
	public static HashMap<String, Double> offermoney = new HashMap<>();

	//use this to hook into Vault, answers whether an economy is there
	public boolean setupEconomy() {
		if (Mainclass.getInstance().getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Mainclass.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
}
