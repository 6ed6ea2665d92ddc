/*
 * Presenter contract for the rating screen, with updateRate overloaded for a Session or an Item,
 * each paired with the RatingDetailItem behind the form.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.rating.base.BaseRatingDetailPresenter;

public interface RatingDetailFragmentPresenter extends BaseRatingDetailPresenter<RatingDetailFragmentView> {
    void updateRate(Session session, RatingDetailItem ratingDetailItem);

    void updateRate(Item item, RatingDetailItem ratingDetailItem);
}
