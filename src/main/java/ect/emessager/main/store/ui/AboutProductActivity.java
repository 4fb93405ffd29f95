/*
 * Tabbed product-type page built as an ActivityGroup around a TabHost. The app's package name
 * picks the tab set: "ect.emessager.main" and "ect.emessager.esms" each get super and free tabs
 * over their own content views, "ect.emessager.email" gets super, elite, public and free, and any
 * other package gets no tabs. Each branch hides the content containers that belong to the other
 * two products, so only the running product's descriptions are left in the layout. After the tabs
 * are built, the first tab is selected and the shared pay and back buttons are wired to product
 * listeners.
 */
package ect.emessager.main.store.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import ect.emessager.serve.DrawableIds;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.utils.AppInfo;

/**
 * 产品类型(Product)
 */
public class AboutProductActivity extends ActivityGroup {

	private View publicTabView;
	private View freeTabView;
	private View eliteTabView;
	private View superTabView;
	/**
	 * These three containers each hold one product's tab content; each branch looks up and hides
	 * the two not in use.
	 */
	private LinearLayout emailContentLayout;
	private LinearLayout esmsContentLayout;
	private LinearLayout esecureContentLayout;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.context = this;
		
		this.setContentView(Layout2.about_product_type_navi_serve);
		
		TabHost tabHost = (TabHost) findViewById(ViewIds.tabhost);
        // setup must run before any addTab; passing this group's LocalActivityManager lets the
        // TabHost host activities.
        tabHost.setup(this.getLocalActivityManager());
        
        // Compared with exact string equality, so any other package name falls through every
        // branch and adds no tabs.
        String otype = AppInfo.getAppPackage(context);
        if (otype.equals("ect.emessager.main")) {
        	// Five parallel arrays indexed by t: tag, label string, indicator slot, background
        	// drawable and content view id. They must all have the same length, because the loop
        	// bound is taken from thisTabView alone.
        	String strTabTAG[] = { "super", "free" };
    		int rsdcaStrID[] = new int[] { StringResourceIds.super_version_pay, StringResourceIds.free_version_pay };
    		View[] thisTabView = new View[] { superTabView, freeTabView };
    		int i[] = new int[] { DrawableIds.tabwidget_super, DrawableIds.tabwidget_free };
    		int j[] = new int[] { ViewIds.super_esecure_type_about, ViewIds.free_esecure_type_about };
    		
    		emailContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_email);
			emailContentLayout.setVisibility(View.GONE);
			esmsContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_esms);
			esmsContentLayout.setVisibility(View.GONE);
			for (int t = 0; t < thisTabView.length; t++) {
				// Each tab gets a freshly inflated indicator; the array slot is overwritten, so
				// its starting value from the field is never used.
				thisTabView[t] = LayoutInflater.from(this).inflate(Layout2.tabwidget, null);
				TextView tabWidget = (TextView) thisTabView[t].findViewById(ViewIds.tab_labe_product_type);
				tabWidget.setBackgroundResource(i[t]);
				tabWidget.setText(rsdcaStrID[t]);
				// setContent with a view id makes an existing view in this layout the tab body, so
				// no activity is launched per tab.
				tabHost.addTab(tabHost.newTabSpec(strTabTAG[t]).setIndicator(thisTabView[t]).setContent(j[t]));
			}
		} else if (otype.equals("ect.emessager.esms")) {
			// The esms set mirrors the main set and differs only in content view ids and in which
			// containers are hidden.
			String strTabTAG[] = { "super", "free" };
			int rsdcaStrID[] = new int[] { StringResourceIds.super_version_pay, StringResourceIds.free_version_pay };
			View[] thisTabView = new View[] { superTabView, freeTabView };
			int i[] = new int[] { DrawableIds.tabwidget_super, DrawableIds.tabwidget_free };
			int j[] = new int[] { ViewIds.super_esms_type_about, ViewIds.free_esms_type_about };
			
			esecureContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_esecure);
			esecureContentLayout.setVisibility(View.GONE);
			emailContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_email);
			emailContentLayout.setVisibility(View.GONE);
			for (int t = 0; t < thisTabView.length; t++) {
				thisTabView[t] = LayoutInflater.from(this).inflate(Layout2.tabwidget, null);
				TextView tabWidget = (TextView) thisTabView[t].findViewById(ViewIds.tab_labe_product_type);
				tabWidget.setBackgroundResource(i[t]);
				tabWidget.setText(rsdcaStrID[t]);
				tabHost.addTab(tabHost.newTabSpec(strTabTAG[t]).setIndicator(thisTabView[t]).setContent(j[t]));
			}
		} else if (otype.equals("ect.emessager.email")) {
			// The email set has four tabs in the order super, elite, public, free; index t pairs
			// each tag with the label, drawable and content id at the same position.
			String strTabTAG[] = { "super", "elite", "public", "free" };
			int rsdcaStrID[] = new int[] { StringResourceIds.super_version_pay,
					StringResourceIds.elite_version_pay,
					StringResourceIds.public_version_pay, StringResourceIds.free_version_pay };
			View[] thisTabView = new View[] { superTabView, eliteTabView,
					publicTabView, freeTabView };
			int i[] = new int[] { DrawableIds.tabwidget_super, DrawableIds.tabwidget_elite,
					DrawableIds.tabwidget_public, DrawableIds.tabwidget_free };
			int j[] = new int[] { ViewIds.super_type_about, ViewIds.elite_type_about,
					ViewIds.public_type_about, ViewIds.free_type_about };
			
			esecureContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_esecure);
			esecureContentLayout.setVisibility(View.GONE);
			esmsContentLayout = (LinearLayout) findViewById(ViewIds.tabcontent_esms);
			esmsContentLayout.setVisibility(View.GONE);
			for (int t = 0; t < thisTabView.length; t++) {
				thisTabView[t] = LayoutInflater.from(this).inflate(Layout2.tabwidget, null);
				TextView tabWidget = (TextView) thisTabView[t].findViewById(ViewIds.tab_labe_product_type);
				tabWidget.setBackgroundResource(i[t]);
				tabWidget.setText(rsdcaStrID[t]);
				tabHost.addTab(tabHost.newTabSpec(strTabTAG[t]).setIndicator(thisTabView[t]).setContent(j[t]));
			}
		}
        
        // Index 0 is the "super" tab in every branch, so that tab opens first whichever product is
        // running.
        tabHost.setCurrentTab(0);

		// Runs whatever the package, so the buttons are wired even when no tabs were added.
		setPurchaseButtons();

	}

	/**
	 * Protected so a subclass can replace the listeners; both listeners receive this activity.
	 */
	protected void setPurchaseButtons() {
		Button payButton = (Button) findViewById(ViewIds.PromptlyPay);
		payButton.setOnClickListener(new ProductPayListener(this));
		Button backButton = (Button) findViewById(ViewIds.PromptlyBack);
		backButton.setOnClickListener(new ProductBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
