/*
 * Backs the login dropdown with two lists. allAccounts is read once from JoloAccoutUtil in the
 * constructor, and accounts is what the list shows. filterAccout and setAllAcounts rebuild
 * accounts from allAccounts. Deleting a row removes that account from storage and from both lists,
 * then notifies the listener.
 */
package com.pelterel.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts for the login dropdown. They are read once, so an account handed out by
 * getItem stays the same object while the screen lives.
 */
public class AccoutsListAdapter extends BaseAdapter {

	/**
	 * Called last, once the account has left storage and both lists.
	 */
	public interface AccountUpdateListener {
		/** the account whose row was deleted */
		void onAccountListener(JoloAccount account);
	}

	private final Context context;
	private final AccountUpdateListener listener;
	/**
	 * The full list for the adapter's lifetime; only row deletion shrinks it, and filtering never
	 * touches it.
	 */
	private final List<JoloAccount> allAccounts;
	/**
	 * Always a new list, never allAccounts itself, so removing items from it leaves the full list
	 * intact.
	 */
	private List<JoloAccount> accounts;

	public AccoutsListAdapter(Context context, AccountUpdateListener listener) {
		this.context = context;
		this.listener = listener;
		allAccounts = JoloAccoutUtil.getAllAccounts();
		accounts = new ArrayList<JoloAccount>(allAccounts);
	}

	/** Shows the accounts whose login name starts with prefix; returns how many. */
	public int filterAccout(String prefix) {
		// Matching is case-sensitive. An empty prefix keeps every account with a non-null login
		// string, and a null login string never matches. A null prefix throws NullPointerException
		// as soon as any account has a login string.
		accounts = new ArrayList<JoloAccount>();
		for (JoloAccount a : allAccounts) {
			if (a.getLoginStr() != null && a.getLoginStr().startsWith(prefix)) {
				accounts.add(a);
			}
		}
		notifyDataSetChanged();
		return accounts.size();
	}

	public void setAllAcounts() {
		accounts = new ArrayList<JoloAccount>(allAccounts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public JoloAccount getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when rows are filtered or deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the text and the delete listener are set on every call to match
		// the current account.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceUtil.getLayoutResIDByName(context, "jolo_account_item"), null);
		}
		final JoloAccount account = accounts.get(position);
		((TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "account_tv")))
				.setText(account.getLoginStr());
		convertView.findViewById(ResourceUtil.getIdResIDByName(context, "delete_iv")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// JoloAccount does not override equals, so each remove matches this exact
						// object, which both lists share; listener must not be null.
						JoloAccoutUtil.deleteAccount(account);
						allAccounts.remove(account);
						accounts.remove(account);
						notifyDataSetChanged();
						listener.onAccountListener(account);
					}
				});
		return convertView;
	}
}
