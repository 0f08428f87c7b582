package unnamed;

import com.belronor.widget.wheelview.WheelView;

/**
 * Both callbacks receive the WheelView whose scrolling started or finished.
 */
public interface WheelScrollListener {

	/**
	 * 正在滚动中的回调
	 * @param wheel 被滚动的控件
	 */
    void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮停止滚动后的回调
	 * @param wheel 滚动结束的控件
	 */
    void onScrollingFinished(WheelView wheel);
}
