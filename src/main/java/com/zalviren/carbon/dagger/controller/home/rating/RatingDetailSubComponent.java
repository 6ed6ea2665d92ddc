/*
 * Child graph that injects the rating detail fragment using RatingModule plus the bindings from
 * its parent.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.view.rating.RatingDetailFragment;

import dagger.Subcomponent;

@Subcomponent(modules = RatingModule.class)
public interface RatingDetailSubComponent {

    void inject(RatingDetailFragment ratingDetailFragment);
}
