/*
 * Keeps a list of page titles beside the base adapter's fragment list, indexed by page position.
 * Removing a page drops the title at that index, and replacing a page overwrites it. getPageTitle
 * falls back to the base title when no title is stored at an index.
 */
package com.drarerex.frame.provider.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerTitleAdapter extends BaseFragmentPagerAdapter {

	private final List<String> titles;

	public BaseFragmentPagerTitleAdapter(FragmentManager fm) {
		super(fm);
		titles = new ArrayList<>();
	}

	@Override
	public synchronized void addFragment(BaseFragment<?, ?> fragment) {
		// A page added without a title gets an empty title.
		addFragmentWithTitle(fragment, "");
	}

	@Override
	public synchronized void removeFragment(int position) {
		if (titles.size() > position) {
			titles.remove(position);
		}
		super.removeFragment(position);
	}

	public synchronized void addFragmentWithTitle(BaseFragment<?, ?> fragment, String title) {
		titles.add(title);
		// Calls super directly, because the addFragment override would store another empty title.
		super.addFragment(fragment);
	}

	public synchronized void addFragmentWithTitleAndNotify(BaseFragment<?, ?> fragment, String title) {
		titles.add(title);
		super.addFragmentAndNotify(fragment);
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		if (titles.size() > position) {
			return titles.get(position);
		} else {
			return super.getPageTitle(position);
		}
	}

	public synchronized void replaceFragmentWithTitle(BaseFragment<?, ?> fragment, String title, int position) {
		// An out-of-range position leaves the titles unchanged, while the fragment replacement is
		// still attempted.
		if (titles.size() > position) {
			titles.set(position, title);
		}
		super.replaceFragment(fragment, position);
	}
}
