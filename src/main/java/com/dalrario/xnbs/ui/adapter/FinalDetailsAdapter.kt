/*
 * Binds discussion comment rows: avatar, author name, time and content. Each comment's replyList
 * is shown in a nested ListView driven by the inner ReplyAdapter. Tapping a reply calls the owning
 * FinalDetailsActivity's showReplyDialog with that reply's id and a "回复" label, so this adapter
 * needs that activity and not just a Context.
 */
package com.dalrario.xnbs.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CommentListBean
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.ui.common.FinalDetailsActivity

/**
 * 讨论详情适配器
 */
class FinalDetailsAdapter(data: List<CommentListBean.DataBean>, private val activity: FinalDetailsActivity) : BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.item_final_details, data){
    override fun convert(helper: BaseViewHolder, item: CommentListBean.DataBean) {
        val view=helper.itemView

        val image=helper.getView<ImageView>(R.id.ava)
        image.loadImage(item.user_image)
        helper.setText(R.id.name,item.create_user_name)
                .setText(R.id.time,item.create_time)
                .setText(R.id.content,item.content)

        val huifuList=view.findViewById<ListView>(R.id.huifu_list)
        // The nested list is shown only for a non-empty replyList. A new ReplyAdapter is built on
        // every bind, so the nested list always reflects the item currently bound.
        if(item.replyList!=null&&item.replyList.size>0){
            huifuList.visibility=View.VISIBLE
            huifuList.adapter=ReplyAdapter(item.replyList, view.context)
        }else{
            huifuList.visibility=View.GONE
        }
        // Re-registered on every bind. The clicked position indexes the same item.replyList the
        // nested adapter was built from.
        huifuList.setOnItemClickListener { _, _, position, _ ->
            val reply = item.replyList[position]
            // The id becomes a String by concatenation with "". The label is "回复" followed by the
            // reply author's name.
            activity.showReplyDialog("" + reply.id, "回复" + reply.create_user_name, false)
        }
    }

    /**
     * Adapts one comment's replies for the nested ListView. Its rows are inflated with the Context
     * passed in.
     */
    inner class ReplyAdapter(private var replies: List<CommentListBean.DataBean.ReplyListBean>, private var context: Context) : BaseAdapter() {

        override fun getCount(): Int {
           return replies.size
        }

        override fun getItem(position: Int): Any {
            return replies.get(position)
        }

        /**
         * Ids are just positions, so they are not stable across list changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // convertView is never reused, so every call inflates a fresh row.
            val rowView = View.inflate(context, R.layout.item_final_details_replay, null)
            val txtName = rowView.findViewById<TextView>(R.id.name)
            val txtContent = rowView.findViewById<TextView>(R.id.content)

            val replyText = SpannableString(
                 replies.get(position).create_user_name +
                            "回复" + replies.get(position).to_user_name + ":" +
                            replies.get(position).reply_content)
            val blueSpan = ForegroundColorSpan(
                    Color.parseColor("#428aec"))
            // Two span objects are needed because attaching the same span object again only moves
            // it to the new range.
            val blueSpan1 = ForegroundColorSpan(
                    Color.parseColor("#428aec"))
            // For "Ann" replying to "Bo" with "hi", the text is "Ann回复Bo:hi". The first span
            // covers 0 to 3 ("Ann"). The second starts at 3 + 2 = 5, skipping the two characters
            // of "回复", and ends at 7 ("Bo").
            replyText.setSpan(blueSpan, 0,
                    replies.get(position).create_user_name.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置高亮颜色 必须分开
            replyText.setSpan(blueSpan1,
                    replies.get(position).create_user_name.length + 2,
                    replies.get(position).create_user_name.length + 2
                            + replies.get(position).to_user_name.length
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            txtContent.text=replyText

            return rowView
        }
    }

}
