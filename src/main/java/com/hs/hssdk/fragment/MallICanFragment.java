package com.hs.hssdk.fragment;

import com.hs.hssdk.common.AppEnvironment;

/**
 * The mall's "我能兑换的" tab: the products the logged-in user's points can buy, in MallAllFragment's
 * grid.
 */
public class MallICanFragment extends MallAllFragment {

	public MallICanFragment() {
		threadName = "FragmentMallICanTread";
	}

	/**
	 * Reloads on every call, since the affordable products change with the user and the points.
	 * Top tips are not requested.
	 */
	@Override
	protected void initData() {
		if (httpHelper != null) {
			httpHelper.getHttp_getProductsLessThanMyIntgral();
		}
	}

	/**
	 * A HttpRKey_ProductsLessThanMyIntgral reply has the product reply's shape, so it is shown as a
	 * HttpRKey_Products one is.
	 */
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		super.onHttpReturnJson(returnJson, key == AppEnvironment.HttpRKey_ProductsLessThanMyIntgral ? AppEnvironment.HttpRKey_Products : key);
	}
}
