/*
 * Renders training rows as a numbered vertical timeline. Each row gets a two-digit position label,
 * a name, a description, a remote logo, a dot and connector lines coloured by its isFin state,
 * plus a status button. The index field, set through update, switches between two modes. At -1 the
 * button reflects isFin, and for a running game it opens GameAc with the URL stored in the view
 * tag. Otherwise numbering is shifted by index, connectors are hidden and the button starts a
 * detection dialog or glasses training, chosen by gameType.
 */
package com.obdemex.smt.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.VisionDetectionDialog;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.TrainingBean;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.training.GameAc;
import com.obdemex.smt.ui.training.GlassesTrainAc;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;

import java.util.List;

public class TrainingAdapter extends BaseRecyclerAdapter<TrainingBean> {
    /**
     * -1 selects the progress mode; any other value both offsets the row numbers and selects the
     * launcher mode in bindView.
     */
    int index = -1;


    public TrainingAdapter(Fragment fragment, List<TrainingBean> list) {
        super(fragment, list);
    }

    public TrainingAdapter(Fragment fragment, List list, RecylerViewItemClickListern listern) {
        super(fragment, list, listern);
    }

    public TrainingAdapter(FragmentActivity activity, List list) {
        super(activity, list);
    }

    public TrainingAdapter(FragmentActivity activity, List list, RecylerViewItemClickListern listern) {
        super(activity, list, listern);
    }

    /**
     * bindView only reads index when a row is rebound, so notifyDataSetChanged is needed for the
     * new offset and mode to reach every visible row.
     */
    public void update(int i) {
        index = i;
        notifyDataSetChanged();
    }

    @Override
    public int getViewId() {
        return R.layout.rcv_training;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final TrainingBean bean) {
        final TextView tv_index = holder.getView(R.id.tv_index);
        TextView tv_game_name = holder.getView(R.id.tv_game_name);
        TextView tv_game_info = holder.getView(R.id.tv_game_info);
        TextView tv_line_top = holder.getView(R.id.tv_line_top);
        TextView tv_line_down = holder.getView(R.id.tv_line_down);
        ImageView iv_dot = holder.getView(R.id.iv_dot);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView iv_game_statue = holder.getView(R.id.iv_game_statue);
        // Labels count from the adapter position plus the offset: index 3 at position 2 gives
        // getIndex(5), shown as "06".
        if (index != -1) {
            tv_index.setText(getIndex(index + holder.getAdapterPosition()));
        } else
            tv_index.setText(getIndex(holder.getAdapterPosition()));
        tv_game_name.setText(bean.getName());
        tv_game_info.setText(bean.getDes());
        ImageLoadUtil.loadHttpImage(bean.getLogo(), iv_icon);
        // Colours and a default button image are set first; the isFin branches below then replace
        // the button background in the progress mode.
        setGameStatue(bean.getIsFin(), iv_game_statue, iv_dot, tv_line_top, tv_line_down);
        // The first row hides its upper connector and the last row its lower one. A single-row
        // list matches the first case, so its lower connector stays visible.
        if (holder.getAdapterPosition() == 0) {
            tv_line_top.setVisibility(View.INVISIBLE);
            tv_line_down.setVisibility(View.VISIBLE);
        } else if (holder.getAdapterPosition() == getListData().size() - 1) {
            tv_line_top.setVisibility(View.VISIBLE);
            tv_line_down.setVisibility(View.INVISIBLE);
        } else {
            tv_line_top.setVisibility(View.VISIBLE);
            tv_line_down.setVisibility(View.VISIBLE);
        }
        // Only unstarted rows (isFin 0) get the gray name; 1, 2 and any other value turn it red.
        tv_game_name.setTextColor(getActivity().getResources().getColor
                (bean.getIsFin() == 0 ? R.color.default_font_gray : R.color.user_info_color_red));

        // The tag is rewritten on every bind, so a recycled view never keeps another row's URL;
        // setImageClick's listener reads it at click time.
        iv_game_statue.setTag(bean.getGameUrl());
        if (index == -1) {
            if (bean.getIsFin() == 0) {
                iv_game_statue.setBackgroundResource(R.mipmap.game_start);
                iv_game_statue.setText("");
                // The listener is cleared here because a recycled holder may still carry one from
                // a running row.
                iv_game_statue.setOnClickListener(null);
            } else if (bean.getIsFin() == 1) {
                iv_game_statue.setBackgroundResource(R.mipmap.game_over1);
                iv_game_statue.setOnClickListener(null);
            } else if (bean.getIsFin() == 2) {
                iv_game_statue.setBackgroundResource(R.mipmap.game_run);
                iv_game_statue.setText("");
                setImageClick(iv_game_statue, bean.getName());
            }
        } else {
            // In the offset mode both connectors are hidden, overriding the position-based
            // visibility set above.
            tv_line_top.setVisibility(View.INVISIBLE);
            tv_line_down.setVisibility(View.INVISIBLE);
            iv_game_statue.setText("");
            iv_game_statue.setBackgroundResource(bean.getGameType() == 2 ? R.mipmap.game_cc : R.mipmap.game_run);
            iv_game_statue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gameType 2 opens the detection dialog and forwards the string it returns to
                    // VisionDetectionRightAc; gameType 1 opens GlassesTrainAc; other types do
                    // nothing on tap.
                    if (bean.getGameType() == 2) {
                        VisionDetectionDialog.show(getActivity().getSupportFragmentManager(), new ClickNextListen() {
                            @Override
                            public void next(String s) {
                                VisionDetectionRightAc.gotoAct(getActivity(), s);
                            }
                        });
                    } else if (bean.getGameType() == 1) {//眼镜训练
                        Intent intent = new Intent(getActivity(), GlassesTrainAc.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Maps isFin to timeline colours: 1 makes both connectors red, 2 makes only the upper one red,
     * and any other value leaves both gray. The dot is red for 1 and 2 and gray otherwise.
     */
    void setGameStatue(int isFin, TextView iv_game_statue, ImageView iv_dot, TextView tv_line_top, TextView tv_line_down) {
        if (isFin == 1) {
            tv_line_top.setBackgroundResource(R.color.train_line_red);
            tv_line_down.setBackgroundResource(R.color.train_line_red);
            iv_dot.setImageResource(R.mipmap.icon_train_dot_red);
            iv_game_statue.setBackgroundResource(R.mipmap.game_over);
        } else if (isFin == 2) {
            tv_line_top.setBackgroundResource(R.color.train_line_red);
            tv_line_down.setBackgroundResource(R.color.train_line_gray);
            iv_dot.setImageResource(R.mipmap.icon_train_dot_red);
            iv_game_statue.setBackgroundResource(R.mipmap.game_run);
        } else {
            tv_line_top.setBackgroundResource(R.color.train_line_gray);
            tv_line_down.setBackgroundResource(R.color.train_line_gray);
            iv_dot.setImageResource(R.mipmap.icon_train_dot_gray);
            iv_game_statue.setBackgroundResource(R.mipmap.game_start);
        }
    }

    /**
     * The URL comes from the clicked view's tag, read at click time, while the title is captured
     * when the row is bound.
     */
    void setImageClick(TextView button, final String title) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = v.getTag().toString();
                GameAc.gotoAct(getActivity(), url, title);
            }
        });
    }

    /**
     * Converts a zero-based position into a one-based label padded to two digits: 0 gives "01", 9
     * gives "10" and 99 gives "100".
     */
    String getIndex(int i) {
        i++;
        if (i < 10) {
            return "0" + i;
        } else return "" + i;
    }
}
