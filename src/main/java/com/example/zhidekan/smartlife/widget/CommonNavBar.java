/*
 * Builds a navigation bar by inflating layout_nav_bar into this RelativeLayout through a
 * ViewHolder, then lets callers set its background, title, up to four icon buttons and two text
 * buttons. Clicks on the six buttons all arrive in onClick, which maps the view id to a
 * NavBarButton and passes it to the one registered OnNavBarClickListener. The setDefaultIcon,
 * setWhiteIcon and setWhiteText presets first reset the buttons and colours through setDefault or
 * setDefaultWhite. They then show only the parts whose arguments are non-zero or non-empty. The
 * narrower setters, such as setLeftText or setRightFirst, change one part and leave the rest as it
 * is.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class CommonNavBar extends RelativeLayout implements View.OnClickListener {
    /**
     * One value per clickable id wired in init; onClick hands the matching value to the listener.
     */
    public enum NavBarButton {
        LEFT_FIRST,
        LEFT_SECOND,
        RIGHT_FIRST,
        RIGHT_SECOND,
        LEFT_TEXT,
        RIGHT_TEXT
    }
    public interface OnNavBarClickListener{
        void onNavBarClick(NavBarButton button);
    }
    /**
     * Holds the inflated layout, and every setter reads it, so init must run before any other
     * method; each constructor calls init for this reason.
     */
    private ViewHolder viewHolder;
    private OnNavBarClickListener onNavBarClick;
    public CommonNavBar(Context context) {
        super(context);
        init(context);
    }

    public CommonNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        // The layout is inflated with this bar passed as the parent, so the bar's views come from
        // layout_nav_bar.
        viewHolder = ViewHolder.fromLayoutWithParent(context,R.layout.layout_nav_bar,CommonNavBar.this);
        // The six calls below route each clickable id to onClick; an id not wired here never
        // reaches the listener.
        viewHolder.setOnClickListener2(R.id.NavBar_LeftFirst,this);
        viewHolder.setOnClickListener2(R.id.NavBar_LeftSecond,this);
        viewHolder.setOnClickListener2(R.id.NavBar_RightFirst,this);
        viewHolder.setOnClickListener2(R.id.NavBar_RightSecond,this);
        viewHolder.setOnClickListener2(R.id.NavBar_LeftText,this);
        viewHolder.setOnClickListener2(R.id.NavBar_RightText,this);
        // The divider line starts hidden, and no preset touches NavBar_Line, so only setLineIsShow
        // changes it after this.
        setLineIsShow(false);
    }
    /**
     * Resets to the white-background look with all four icon buttons and both text buttons hidden.
     * The title text is not cleared, so a preset called with an empty title keeps the earlier
     * title. Of the two text colour calls, the second is the one left applied.
     */
    private void setDefault(){
        setBG(R.color.color_white);
        setTitleColor(R.color.default_TextColor);
        setLeftRightTextColor(android.R.color.white);
        setLeftRightTextColor(R.color.default_TextColor);
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,true);
        viewHolder.setInvisible(R.id.NavBar_LeftSecond,true);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        viewHolder.setInvisible(R.id.NavBar_RightSecond,true);
        viewHolder.setVisible(R.id.NavBar_LeftText,false);
        viewHolder.setVisible(R.id.NavBar_RightText,false);
    }
    /**
     * Runs setDefault first so that visibility is reset. It then overwrites the background, title
     * and side-text colours; these values win because they are applied last.
     */
    private void setDefaultWhite(){
        setDefault();
        setBG(android.R.color.white);
        setTitleColor(R.color.default_NavBar2TitleTextColor);
        setLeftRightTextColor(R.color.default_NavBarIconTextColor);
    }
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Matches the id with an if-else chain. Each branch calls the listener only when one is
        // set, so clicks before setOnNavBarClick are dropped.
        int i = v.getId();
        if (i == R.id.NavBar_LeftFirst) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.LEFT_FIRST);

        } else if (i == R.id.NavBar_LeftSecond) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.LEFT_SECOND);
        } else if (i == R.id.NavBar_RightFirst) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.RIGHT_FIRST);
        } else if (i == R.id.NavBar_RightSecond) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.RIGHT_SECOND);
        } else if (i == R.id.NavBar_LeftText) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.LEFT_TEXT);
        } else if (i == R.id.NavBar_RightText) {
            if (onNavBarClick != null)
                onNavBarClick.onNavBarClick(NavBarButton.RIGHT_TEXT);
        }
    }
    /**
     * Takes a colour resource id and applies it to the NavBar_RL container, not to this view
     * itself.
     */
    public void setBG(int color){
        viewHolder.setBackgroundRes(R.id.NavBar_RL,color);
    }
    /**
     * Two-icon preset: an id of 0 hides that icon and skips setImageResource. For example,
     * setDefaultIcon(backIcon, 0, "Home") shows only the left icon and the title "Home".
     */
    public void setDefaultIcon(int leftFirst, int rightFirst, String title){
        setDefault();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,leftFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,rightFirst==0);
        if(leftFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftFirst);
        }
        if(rightFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightFirst);
        }
        // An empty title leaves the current title text, because setDefault does not clear it.
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * Same as the two-icon form, plus the second right icon; each icon is hidden when its id is 0.
     */
    public void setDefaultIcon(int leftFirst, int rightFirst, int rightSecond, String title){
        setDefault();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,leftFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,rightFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightSecond,rightSecond==0);
        if(leftFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftFirst);
        }
        if(rightFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightFirst);
        }
        if(rightSecond!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightSecond, rightSecond);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * Unlike the other presets, the left icon is made visible without setting an image, so it
     * keeps whatever image the layout or an earlier call gave it.
     */
    public void setDefaultIcon(int rightFirst, String title){
        setDefault();
        viewHolder.setVisible(R.id.NavBar_LeftFirst,true);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,rightFirst==0);
        if(rightFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightFirst);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * Puts right text where a right icon would go. An empty rightText leaves the text hidden, as
     * setDefault left it.
     */
    public void setDefaultIcon(int leftFirst, String rightText, String title){
        setDefault();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,leftFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        if(leftFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftFirst);
        }
        if(!StringUtils.isEmpty(rightText))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,rightText);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    public void setDefaultIcon(String rightText, String title){
        setDefault();
        // Passing false shows the left icon with its current image.
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,false);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        if(!StringUtils.isEmpty(rightText))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,rightText);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * Takes a colour resource id and applies it to both text buttons.
     */
    public void setLeftRightTextColor(int color){
        viewHolder.setTextColorRes(R.id.NavBar_LeftText,color);
        viewHolder.setTextColorRes(R.id.NavBar_RightText,color);
    }
    public void setLeftText(String text){
        // Always hides the left icon first, so this call never shows the left icon and left text
        // together. Empty or null text also hides the text, which leaves the left side blank.
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,true);
        if(TextUtils.isEmpty(text))
        {
            viewHolder.setVisible(R.id.NavBar_LeftText,false);
        }
        else
        {
            viewHolder.setVisible(R.id.NavBar_LeftText,true);
            viewHolder.setText(R.id.NavBar_LeftText,text);
        }
    }
    public void setLeftView(int rid) {
        // Only a positive id counts as an icon. A value of 0 or below hides the left icon and
        // leaves the left text as it was.
        if (rid > 0) {
            viewHolder.setVisible(R.id.NavBar_LeftText, false);
            viewHolder.setInvisible(R.id.NavBar_LeftFirst, false);
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, rid);
        } else viewHolder.setInvisible(R.id.NavBar_LeftFirst, true);
    }
    public void setLineIsShow(boolean bool){
        viewHolder.setVisible(R.id.NavBar_Line,bool);
    }
    public void setOnNavBarClick(OnNavBarClickListener onNavBarClick) {
        this.onNavBarClick = onNavBarClick;
    }
    public void setRightFirst(int rfirst){
        // Unlike the presets, which test for exactly 0, this treats any value <= 0 as no icon, and
        // it uses setVisible instead of setInvisible.
        if (rfirst<=0){
            viewHolder.setVisible(R.id.NavBar_RightFirst,false);
        }else {
            viewHolder.setVisible(R.id.NavBar_RightFirst,true);
            viewHolder.setImageResource(R.id.NavBar_RightFirst,rfirst);
        }
    }
    public void setRightText(String text){
        // Empty or null text hides the right text button instead of showing an empty label.
        if(TextUtils.isEmpty(text))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,false);
        }
        else
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,text);
        }
    }
    public void setTitle(String title){
        viewHolder.setText(R.id.NavBar_Title,title);
    }
    public void setTitleColor(int color){
        viewHolder.setTextColorRes(R.id.NavBar_Title,color);
    }
    /**
     * Takes any view id from layout_nav_bar, such as NavBar_RightText, and changes only its
     * enabled state, not its visibility.
     */
    public void setViewEnabled(int viewId, boolean enabled){
        viewHolder.getView(viewId).setEnabled(enabled);
    }
    /**
     * White-themed twin of setDefaultIcon(int, String): colours come from setDefaultWhite, and the
     * left icon is shown with its current image.
     */
    public void setWhiteIcon(int rightFirst, String title){
        setDefaultWhite();
        viewHolder.setVisible(R.id.NavBar_LeftFirst,true);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,rightFirst==0);
        if(rightFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightFirst);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * White-themed twin of setDefaultIcon(String, String); the left icon is shown and the right
     * icon stays hidden.
     */
    public void setWhiteIcon(String rightText, String title){
        setDefaultWhite();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,false);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        if(!StringUtils.isEmpty(rightText))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,rightText);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * White-themed twin of setDefaultIcon(int, String, String): a leftFirst of 0 hides the left
     * icon, and rightText replaces the right icon.
     */
    public void setWhiteIcon(int leftFirst, String rightText, String title){
        setDefaultWhite();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,leftFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        if(leftFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftFirst);
        }
        if(!StringUtils.isEmpty(rightText))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,rightText);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * White-themed twin of the two-icon setDefaultIcon; each icon id of 0 hides that icon.
     */
    public void setWhiteIcon(int leftFirst, int rightFirst, String title){
        setDefaultWhite();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,leftFirst==0);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,rightFirst==0);
        if(leftFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftFirst);
        }
        if(rightFirst!=0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightFirst);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
    /**
     * Text-only white preset: all four icons end hidden, and each side text shows only when its
     * argument is non-empty. For example, setWhiteText("", "Save", "Edit") shows just "Save" on
     * the right and the title "Edit".
     */
    public void setWhiteText(String leftText, String rightText, String title){
        setDefaultWhite();
        viewHolder.setInvisible(R.id.NavBar_LeftFirst,true);
        viewHolder.setInvisible(R.id.NavBar_RightFirst,true);
        viewHolder.setInvisible(R.id.NavBar_LeftSecond,true);
        viewHolder.setInvisible(R.id.NavBar_RightSecond,true);
        if(!StringUtils.isEmpty(leftText))
        {
            viewHolder.setVisible(R.id.NavBar_LeftText,true);
            viewHolder.setText(R.id.NavBar_LeftText,leftText);
        }
        if(!StringUtils.isEmpty(rightText))
        {
            viewHolder.setVisible(R.id.NavBar_RightText,true);
            viewHolder.setText(R.id.NavBar_RightText,rightText);
        }
        if(!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
