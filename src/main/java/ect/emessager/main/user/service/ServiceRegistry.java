package ect.emessager.main.user.service;

/**
 * The product that this app is to the VIP and store servers (3401 for this app); MmsApp
 * registers it at start.
 */
public class ServiceRegistry {
	private static ServiceRegistry instance;
	private int productId;

	public static synchronized ServiceRegistry getInstance() {
		if (instance == null) {
			instance = new ServiceRegistry();
		}
		return instance;
	}

	public void register(int productId) {
		this.productId = productId;
	}

	/** 0 until a product is registered. */
	public int getProductId() {
		return productId;
	}
}
