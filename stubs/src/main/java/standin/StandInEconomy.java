package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/** Stand-in for an economy plug-in behind Vault: a balance per player name. */
public class StandInEconomy implements Economy {
	public final Map<String, Double> balances = new HashMap<>();

	/** Succeeds, lowering the balance, only when the balance covers the amount. */
	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = balances.getOrDefault(playerName, 0.0);
		if (balance < amount)
			return new EconomyResponse(false);
		balances.put(playerName, balance - amount);
		return new EconomyResponse(true);
	}
}
