package ect.emessager.main.store;

import android.content.Context;

import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.service.ServiceRegistry;

/** Whether the store can sell to this user: a product is registered and the user has an account. */
public class StoreChecker {

	public boolean isStoreAvailable(Context context) {
		return ServiceRegistry.getInstance().getProductId() != 0
				&& StringChecks.isNotEmpty(StringChecks.getValue(context));
	}
}
