/*
 * A TextView that shows long text cut to trimLength characters with a blue " ...... See More"
 * suffix, or the full text, depending on the expanded flag. setText stores the original, builds
 * the shortened version and refreshes. refreshText writes whichever text getDisplayableText picks
 * through the parent setText, so this class's setText override is not re-entered.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

	private int trimLength;
	private CharSequence originalText;
	private CharSequence displayText;
	private BufferType bufferType;
	/**
	 * When true the trimmed displayText is shown; when false, the full originalText.
	 */
	boolean expanded = true;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attribeSet) {
		super(context, attribeSet);
		final TypedArray ta = context.obtainStyledAttributes(attribeSet,R.styleable.ExpandableTextView);
		// Read from the trimLength XML attribute; 200 when the attribute is absent.
		this.trimLength = ta.getInt(R.styleable.ExpandableTextView_trimLength,200);
		ta.recycle();

		this.setOnClickListener(new ToggleTextClickListener(this));
		
	}

	private CharSequence buildDisplayText(CharSequence text) {
		
		CharSequence displayText = text;
		
		// This reads this.originalText, not the parameter, so setText must assign originalText
		// first. With 250 characters and trimLength 200, the first 201 characters are kept and the
		// suffix is appended. Text of 200 characters or fewer is returned unchanged.
		if (this.originalText != null && this.originalText.length() > this.trimLength) {
			SpannableString seemoreText=new SpannableString(" ...... See More");
	    	 	// The end index 16 is the suffix length including its leading space, so the whole
	    	 	// suffix is colored.
	    	 	seemoreText.setSpan(new ForegroundColorSpan(Color.BLUE),0,"...... See More".length()+1,0);	   
			displayText =new SpannableStringBuilder(this.originalText, 0,this.trimLength + 1).append(seemoreText);			   
		}		
		return displayText;
	}

	final void refreshText() {
		
		super.setText(this.getDisplayableText(), this.bufferType);
	}

	private CharSequence getDisplayableText() {
		
		return this.expanded ? this.displayText : this.originalText;
	}

	public CharSequence getOriginalText() {
		
		return this.originalText;
	}

	public int getTrimLength() {
		
		return this.trimLength;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		this.originalText = text;
		this.displayText = buildDisplayText(text);
		this.bufferType = type;
		this.refreshText();
	}

	public void setTrimLength(int trimLength) {
		this.trimLength = trimLength;
		this.displayText = this.buildDisplayText(originalText);			
		this.refreshText();
	}
}
