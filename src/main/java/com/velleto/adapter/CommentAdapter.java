/*
 * Shows reply comments in a list, one text line per comment, and reports a tap on a line to an
 * optional listener.
 */
package com.velleto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.CommentEntity;

public class CommentAdapter  extends BaseListAdapter<CommentEntity>  {

    private OnCommentClickListener listener;

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment_reply_list);
    }

    public void setReplyClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final CommentEntity comment, int position) {

        TextView tx = holder.findView(R.id.list_reply_tx);
        // For reply user nickname A, user nickname B and text T, the line reads "A回复 B:T"; both
        // user objects must be non-null.
        tx.setText(comment.getReplyuser().getNickname()+"回复 "+comment.getUser().getNickname()+":"+comment.getC_text());
        tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored; the captured comment is the one
                // bound to this row when it was last drawn.
                if (listener != null) {
                    listener.onReplyClick(comment);
                }
            }
        });
    }

    public interface OnCommentClickListener {
        void onReplyClick(CommentEntity comment);
    }
}
