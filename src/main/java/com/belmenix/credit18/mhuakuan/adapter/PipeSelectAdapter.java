/*
 * Lists the payment channels a user can pick, or one placeholder row reading "暂无可用通道~~" when the
 * list is null or empty. The count, the view type and the binding all test that same condition, so
 * the placeholder appears exactly when there are no items. Each real row sends its clicks through
 * a ClickItem that holds the position, the fixed label "卡详情" and the channel type. The ClickItem
 * passes these to the OnOperateListener given to setAdapterListener.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.interfaces.OnOperateListener;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPipeBean;

import java.util.List;

public class PipeSelectAdapter extends RecyclerView.Adapter<PipeSelectAdapter.ViewHolder> {

    /**
     * Stays null until setAdapterListener is called; clicks made before then are dropped.
     */
    private OnOperateListener adapterListener;
    private List<HuanKuanPipeBean.ListBean> mList;
    private Context mCtx;

    public PipeSelectAdapter(Context ctx, List<HuanKuanPipeBean.ListBean> list) {
        this.mCtx = ctx;
        this.mList = list;
    }

    public void setAdapterListener(OnOperateListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Never returns zero: a null or empty list still gives 1, which is the placeholder row.
     */
    @Override
    public int getItemCount() {
        if (mList == null) {
            return 1;
        } else if (mList.size() == 0) {
            return 1;
        }
        return mList.size();

    }

    /**
     * Type 1 marks a real item and type 0 the placeholder. With three items, positions 0 to 2 give
     * 1, and position 0 of an empty list gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() != 0) {
            if (mList.size() <= position) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = null;
        // Both types inflate item_refund_pipe, so they differ only in how onBindViewHolder fills
        // them.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_refund_pipe, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_refund_pipe, parent, false);
        }
        return new ViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The placeholder branch sets only the description text.
        if (mList != null && mList.size() > position) {
            HuanKuanPipeBean.ListBean pipeBean = mList.get(position);
            holder.tvName.setText(pipeBean.getName());
            holder.tvDesc.setText(pipeBean.getDescription());
            holder.tvName1.setText("费率:" + txtNull(pipeBean.getPay_cost()));
            holder.tvName2.setText("单日限额:" + txtNull(pipeBean.getLimit_money_day()));
            holder.tvName3.setText("单笔:" + txtNull(pipeBean.getA_money()));
            holder.tvName4.setText("时间:" + txtNull(pipeBean.getTime()));
            holder.layPipe.setOnClickListener(new ClickItem(position, "卡详情", pipeBean.getType()));
        } else {
            holder.tvDesc.setText("暂无可用通道~~");
        }

    }

    /**
     * Turns null, empty text and the literal strings "null" and "(null)" into "", so a missing
     * rate prints as just "费率:".
     */
    private String txtNull(String ft) {

        if (TextUtils.isEmpty(ft)) {
            return "";
        } else if (TextUtils.equals("null", ft)) {
            return "";
        } else if (TextUtils.equals("(null)", ft)) {
            return "";
        }
        return ft;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvDesc, tvState;
        private TextView tvName1, tvName2, tvName3, tvName4;
        private LinearLayout layPipe;

        ViewHolder(View view, int type) {
            super(view);
            layPipe = view.findViewById(R.id.item_pipe_lay);
            tvState = view.findViewById(R.id.item_pipe_tv_state);
            tvName = view.findViewById(R.id.item_pipe_tv_name);
            tvDesc = view.findViewById(R.id.item_pipe_tv_desc);
            tvName1 = view.findViewById(R.id.itemPipeTv1);
            tvName2 = view.findViewById(R.id.itemPipeTv2);
            tvName3 = view.findViewById(R.id.itemPipeTv3);
            tvName4 = view.findViewById(R.id.itemPipeTv4);

        }

    }

    class ClickItem implements View.OnClickListener {
        String type, tag;
        int pIndex;

        /**
         * The argument order differs from the field order: t becomes type (the label) and tg
         * becomes tag (the channel type).
         */
        ClickItem(int position, String t, String tg) {
            this.type = t;
            this.pIndex = position;
            this.tag = tg;
        }

        @Override
        public void onClick(View view) {
            // The listener is read when the click happens rather than when the row is bound, so a
            // listener set after binding still receives clicks.
            if (adapterListener != null) {
                adapterListener.operate(pIndex, type, tag);
            }
        }
    }
}
