/*
 * Compound FrameLayout that shows an optional icon, a title and an optional tag image from its own
 * inflated layout. The init block reads XML attributes, finds the child views and stores the
 * values through setIcon and setTitle. Those setters, and setTag, only record state in fields.
 * bindViews copies the stored state into the views, so changes made in code show only after
 * bindViews runs; after XML inflation onFinishInflate calls it once. For both images a resolved
 * drawable wins over a URL, and with neither the image view is hidden.
 */
package com.ixterio.billimport.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ixterio.billimport.R
import unnamed.ImageLoadHelper

class TextWithIconCell
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
  FrameLayout(context, attributeSet, defStyleAttr) {

  // Set by setIcon; when non-null, bindViews uses it and ignores iconName.
  private var iconDrawable: Drawable? = null

  private var iconName: String? = null

  private var tagDrawable: Drawable? = null

  private var tagName: String? = null

  private var title: CharSequence? = null

  // Null leaves whatever text color the TextView already has.
  @ColorInt private var titleColor: Int? = null

  // Stored in pixels and applied with COMPLEX_UNIT_PX.
  private var titleSize: Float? = null

  lateinit var titleView: TextView
    private set

  private lateinit var iconView: ImageView

  private lateinit var tagView: ImageView
  fun bindViews() {
    // Reset to VISIBLE first so an earlier GONE is undone once a source is set again.
    iconView.visibility = VISIBLE
    if (iconDrawable != null) {
      iconView.setImageDrawable(iconDrawable)
    } else if (iconName != null) {
      ImageLoadHelper.loadImageWithPlaceholder(
        context,
        iconName,
        R.drawable.billimport_bank_icon_placeholder,
        R.drawable.billimport_bank_icon_placeholder,
        iconView,
      )
    } else {
      iconView.visibility = GONE
    }

    // Assigned even when null, which clears any previous text.
    titleView.text = title

    titleColor?.let { titleView.setTextColor(it) }
    // Sizes are stored in pixels, so applying them as px avoids scaling twice: a 14sp dimension at
    // font scale 3 is stored as 42 and shown at 42 px, not 126.
    titleSize?.let { titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

    tagView.visibility = VISIBLE
    if (tagDrawable != null) {
      tagView.setImageDrawable(tagDrawable)
    } else if (tagName != null) {
      ImageLoadHelper.loadImage(context, tagName, tagView)
    } else {
      tagView.visibility = GONE
    }
  }

  /** 设置 icon */
  fun setIcon(drawable: Drawable? = null, @DrawableRes iconRes: Int? = null, url: String? = null) {
    // A drawable argument wins over the resource id; calling with only a URL sets this to null so
    // the URL is used.
    this.iconDrawable =
      when {
        drawable != null -> drawable
        iconRes != null -> ContextCompat.getDrawable(context, iconRes)
        else -> null
      }
    // Stored independently of the drawable, so passing both keeps the URL, but bindViews shows the
    // drawable.
    this.iconName = url
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.billimport_text_with_icon_cell_layout, this, true)

    // Resources.ID_NULL means no default style resource; only the XML attributes and defStyleAttr
    // apply.
    val typedArray =
      context.obtainStyledAttributes(
        attributeSet,
        R.styleable.TextWithIconCell,
        defStyleAttr,
        Resources.ID_NULL,
      )

    val icon = typedArray.getDrawable(R.styleable.TextWithIconCell_textIconCellIcon)
    val title = typedArray.getString(R.styleable.TextWithIconCell_textIconCellTitle)
    // hasValue keeps this null when the attribute is absent, so the layout's own color stays in
    // effect.
    titleColor =
      if (typedArray.hasValue(R.styleable.TextWithIconCell_textIconCellTitleColor)) {
        typedArray.getColor(
          R.styleable.TextWithIconCell_textIconCellTitleColor,
          ContextCompat.getColor(context, R.color.primary_text_color),
        )
      } else {
        null
      }
    titleSize =
      if (typedArray.hasValue(R.styleable.TextWithIconCell_textIconCellTitleSize)) {
        typedArray
          .getDimensionPixelSize(
            R.styleable.TextWithIconCell_textIconCellTitleSize,
            context.resources.getDimensionPixelSize(R.dimen.font_size_14),
          )
          .toFloat()
      } else {
        null
      }
    // Must come after every attribute read.
    typedArray.recycle()
    iconView = findViewById(R.id.icon_iv)
    this.tagView = findViewById(R.id.tag_iv)
    titleView = findViewById(R.id.title_tv)
    // Only stores values; nothing reaches the views until bindViews.
    setIcon(icon)
    setTitle(title = title, titleColor = titleColor, titleSize = titleSize)
  }

  /** 设置 tag， icon 优先 */
  fun setTag(tag: Drawable? = null, @DrawableRes tagRes: Int? = null, tagName: String? = null) {
    // Same precedence as setIcon: drawable, then resource id, with the name kept separately.
    this.tagDrawable =
      when {
        tag != null -> tag
        tagRes != null -> ContextCompat.getDrawable(context, tagRes)
        else -> null
      }
    this.tagName = tagName
  }

  /**
   * 设置 title, title 优先
   *
   * @param titleSize 单位 px
   */
  fun setTitle(
    @StringRes titleRes: Int? = null,
    title: CharSequence? = null,
    @ColorInt titleColor: Int? = null,
    @ColorRes colorRes: Int? = null,
    titleSize: Float? = null,
    @DimenRes sizeRes: Int? = null,
  ) {
    // Every call resets all three fields, so setTitle(title = "x") also clears color and size to
    // null, and bindViews then leaves the previously applied color and size on the view.
    this.title =
      when {
        title != null -> title
        titleRes != null -> context.getString(titleRes)
        else -> null
      }
    this.titleColor =
      when {
        titleColor != null -> titleColor
        colorRes != null -> ContextCompat.getColor(context, colorRes)
        else -> null
      }
    this.titleSize =
      when {
        titleSize != null -> titleSize
        // getDimensionPixelSize rounds to a whole pixel count before conversion to Float.
        sizeRes != null -> context.resources.getDimensionPixelSize(sizeRes).toFloat()
        else -> null
      }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    bindViews()
  }
}
