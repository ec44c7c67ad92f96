/*
 * Shows a vertical list of text rows, each with a bullet mark whose colour is shared across the
 * list and can be changed at any time.
 */
package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

import java.util.ArrayList;
import java.util.List;

public class BulletList extends GCView {
	
	
	//////////////////////////////// members ////////////////////////////////
	
	private final LinearLayout layout;
	/**
	 * Holds only the bullet marks, so that setBulletColor can recolour rows that were already
	 * added.
	 */
	private List<TextView> bullets;
	private int bulletColor;
	

	//////////////////////////////// constructors ////////////////////////////////

	public BulletList(Context context) {
		super(context, R.layout.bullet_list);
		this.layout = (LinearLayout) getChildAt(0);
		this.bullets = new ArrayList<TextView>();
		this.bulletColor = getResources().getColor(R.color.text_dark_gray);
	}


	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void addBullet(String text) {
		// Inflating with the layout as parent attaches the row at once, so the new row is the
		// layout's last child, which the next line reads back.
		getLayoutInflater().inflate(R.layout.bullet_item, layout);
		View view = layout.getChildAt(layout.getChildCount()-1);
		TextView bullet = (TextView) view.findViewById(R.id.bullet_point);
		TextView textView = (TextView) view.findViewById(R.id.bullet_text);
		textView.setText(text);
		bullet.setTextColor(this.bulletColor);
		bullets.add(bullet);
	}
	
	/**
	 * Takes a colour resource id and resolves it once; bullets added later use the stored colour
	 * too.
	 */
	public void setBulletColor(int colorId) {
		this.bulletColor = getResources().getColor(colorId);
		for(TextView bullet : bullets) {
			bullet.setTextColor(this.bulletColor);
		}
	}

}
