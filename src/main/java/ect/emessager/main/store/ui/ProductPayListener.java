package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import ect.emessager.main.user.service.ServiceRegistry;
import ect.emessager.serve.ViewIds;

/**
 * Pay on the product screen: buys the grade of the open tab. A grade's VIP type is the
 * registered product's thousands, the grade in the hundreds, and 1: 3401 is the super grade of
 * product 3401, 3101 its free grade.
 */
class ProductPayListener implements View.OnClickListener {
	static final int FREE = 1;
	static final int PUBLIC = 2;
	static final int ELITE = 3;
	static final int SUPER = 4;
	final AboutProductActivity owner;

	ProductPayListener(AboutProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String tab = ((TabHost) owner.findViewById(ViewIds.tabhost)).getCurrentTabTag();
		pay(owner, "free".equals(tab) ? FREE : "public".equals(tab) ? PUBLIC : "elite".equals(tab) ? ELITE : SUPER);
	}

	static int vipType(int grade) {
		return ServiceRegistry.getInstance().getProductId() / 1000 * 1000 + grade * 100 + 1;
	}

	/** Orders the grade from the store server and pays it through PayPal (channel 112). */
	static void pay(Activity activity, int grade) {
		new ProductPayTask(activity, vipType(grade)).execute();
	}
}
