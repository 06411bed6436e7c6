package com.hs.hssdk.fragment;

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
	 * A 100051 reply has the product reply's shape, so it is shown as 100018 is.
	 */
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		super.onHttpReturnJson(returnJson, key == 100051 ? 100018 : key);
	}
}
