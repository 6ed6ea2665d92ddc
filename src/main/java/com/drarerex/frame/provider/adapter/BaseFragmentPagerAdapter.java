/*
 * Keeps an ordered list of BaseFragments as the pages of a FragmentPagerAdapter that resumes only
 * the current page, and both getCount and getItem read that list. replaceFragment swaps a page in
 * place: it records the old fragment and its tag, destroys the old page in its container and
 * commits the new fragment there under the same tag. On the next notifyDataSetChanged,
 * getItemPosition answers POSITION_NONE for the recorded fragment or its tag and clears the
 * record, so the pager drops the stale page.
 */
package com.drarerex.frame.provider.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<BaseFragment<?, ?>> fragments;
	protected final String logTag = getClass().getSimpleName();
	private final FragmentManager fragmentManager;
	/**
	 * Fragment being replaced, set by replaceFragment and cleared once getItemPosition matches it.
	 */
	private BaseFragment<?, ?> currentFragment;
	/**
	 * Tag of the replaced fragment, empty when no replacement is pending.
	 */
	private String fragmentTag;

	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragmentManager = fm;
		fragments = new ArrayList<>();
		fragmentTag = "";
	}

	public synchronized void addFragment(BaseFragment<?, ?> fragment) {
		fragments.add(fragment);
	}

	@Nullable
	public BaseFragment<?, ?> getFragment(int position) {
		// Only the upper bound is checked; with three pages, position 3 gives null.
		if (position < getCount()) {
			return fragments.get(position);
		} else {
			return null;
		}
	}

	public synchronized void addFragmentAndNotify(BaseFragment<?, ?> fragment) {
		addFragment(fragment);
		notifyDataSetChanged();
	}

	public synchronized void removeFragment(int position) {
		// An out-of-range position leaves the list as it is but still notifies.
		if (fragments.size() > position) {
			fragments.remove(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the fragment at the given position, reusing the old fragment's container and tag.
	 */
	public synchronized void replaceFragment(BaseFragment<?, ?> newFragment, int currentFragmentPosition) {
		if (fragments.size() > currentFragmentPosition) {
			currentFragment = fragments.get(currentFragmentPosition);
			View view = currentFragment.getView();
			// With no view yet there is no container to reuse, so nothing is replaced and the old
			// fragment stays in the list.
			if (view != null) {
				fragmentTag = currentFragment.getTag();

				final ViewGroup vg = (ViewGroup) view.getParent();
				final int containerId = vg.getId();
				fragments.set(currentFragmentPosition, newFragment);

				// destroyItem runs between startUpdate and finishUpdate so that the base adapter
				// commits its pending transaction.
				startUpdate(vg);
				destroyItem(vg, currentFragmentPosition, currentFragment);
				// Adds the new fragment to the old container under the old tag, committed at once.
				FragmentTransactionUtil.beginTransaction(fragmentManager, newFragment).add(containerId, newFragment, fragmentTag).commitNowAllowingStateLoss();
				finishUpdate(vg);
				notifyDataSetChanged();
			}

		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		Logger.trace(logTag, "getItem() called with: position = [" + position + "]");
		return getFragment(position);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		if (object instanceof BaseFragment) {
			final boolean nowIsEqual = object.equals(currentFragment);
			Logger.trace(logTag, "getItemPosition: isEqual: " + nowIsEqual);
			if (nowIsEqual) {
				// Clears the pending tag as well, so a later fragment with that tag keeps its
				// position.
				fragmentTag = "";
				currentFragment = null;
				return PagerAdapter.POSITION_NONE;
			}

			if (TextUtilsFrame.isStringNotEmpty(fragmentTag) && fragmentTag.equals(((BaseFragment<?, ?>) object).getTag())) {
				fragmentTag = "";
				return PagerAdapter.POSITION_NONE;
			}
		}

		return super.getItemPosition(object);
	}
}
