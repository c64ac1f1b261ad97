package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy, the service an economy plug-in registers with the server. */
public interface Economy {
	EconomyResponse withdrawPlayer(String playerName, double amount);
}
