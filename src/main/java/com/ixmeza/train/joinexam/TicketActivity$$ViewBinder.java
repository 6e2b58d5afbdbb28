/*
 * Looks up the name, ticket-number and exam-guide text views in the ticket layout, casts each one
 * to TextView and stores it on the activity's matching field. A missing id makes findRequiredView
 * fail. unbind resets all three fields to null.
 */
package com.ixmeza.train.joinexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_ticket_number, "field 'mTvTicketNumber'");
    target.mTvTicketNumber = (TextView) finder.castView(view, R.id.tv_ticket_number, "field 'mTvTicketNumber'");
    view = finder.findRequiredView(source, R.id.tv_exam_guide, "field 'mTvExamGuide'");
    target.mTvExamGuide = (TextView) finder.castView(view, R.id.tv_exam_guide, "field 'mTvExamGuide'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvTicketNumber = null;
    target.mTvExamGuide = null;
  }
}
