// Stand-in for the kankan wheel widget's listener, which no registry serves.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
