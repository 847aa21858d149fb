/*
 * Screen callback that receives each manager message on the main thread after the manager has
 * handled it.
 */
package com.pelterel.account.ui.datamgr;

public interface DataManagerCallBack {
	void onBack(int what, int arg1, int arg2, Object obj);
}
