/*
 * Shows ICheckData options as a grid of checkable cells whose column count, spacing, scrolling and
 * selection mode come from XML attributes read in the constructor. setData resolves items from a
 * CheckDataSelector, builds and binds a new CheckAdapter, then calls updateLayout. updateLayout
 * chooses the span count and spacing decoration from the item count. The setDefault methods
 * rewrite each item's check flag and refresh the adapter. setData must run before updateLayout,
 * setOnCheckListener or any setDefault method, because mAdapter is lateinit.
 */
package com.valtatia.tzlib.widget.check.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtatia.tzlib.R
import com.valtatia.tzlib.ui.DensityUtils
import com.valtatia.tzlib.ext.view.setWidth
import com.valtatia.tzlib.widget.check.adapter.CheckAdapter
import com.valtatia.tzlib.widget.check.view.ICheckData
import com.valtatia.tzlib.widget.check.view.ICheckUi
import com.valtatia.tzlib.widget.selection.CheckDataSelector

class CheckRecyclerView : RecyclerView {
  /**
   * Cached by updateLayout and read by spaceItemDecoration to decide whether cells get a bottom
   * gap.
   */
  private var itemCount = 0
  /**
   * Copied from the ui in setData; 0 means unset, and only positive values resize the view.
   */
  private var checkWidth = 0
  private lateinit var manager: ScrollGridLayoutManager
  private lateinit var mAdapter: CheckAdapter<*>
  private var rowNum = 2
  private var rowMargin = DensityUtils.dipToPx(this, 15)
  private var lineMargin = DensityUtils.dipToPx(this, 9)
  private val notSpaceItemDecoration: ItemDecoration =
    object : ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
      ) {
        outRect.set(0, 0, 0, 0)
      }
    }
  /**
   * Halves rowMargin on each side so inner column gaps equal rowMargin while outer edges stay
   * flush; with rowNum 3 and rowMargin 30, position 0 gets left 0 and right 15, position 1 gets 15
   * and 15, and position 2 gets 15 and 0.
   */
  private val spaceItemDecoration: ItemDecoration = object : ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
      outRect.left = rowMargin / 2
      outRect.right = rowMargin / 2
      // With itemCount at or below rowNum everything fits in one row, so no bottom gap is added.
      if (itemCount > rowNum) {
        outRect.bottom = lineMargin
      }
      val childLayoutPosition =
        parent.getChildLayoutPosition(view)
      // 第一列去left
      if (childLayoutPosition % rowNum == 0) {
        outRect.left = 0
      } else if ((childLayoutPosition + 1) % rowNum == 0) {
        //最后一列去right
        outRect.right = 0
      }
    }
  }
  /**
   * Defaults to false, so the grid does not scroll unless the XML turns scrolling on.
   */
  private var scrollEnabled = false
  private var multiSelect = false //是否多选模式
  private var unlimited = false
  private lateinit var context: Context

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    // With null attrs, each read below returns the field's current value as its default.
    val ta =
      context.obtainStyledAttributes(attrs, R.styleable.CheckRecyclerView)
    rowNum = ta.getInteger(
      R.styleable.CheckRecyclerView_rowNum,
      rowNum
    )
    rowMargin = ta.getDimensionPixelOffset(
      R.styleable.CheckRecyclerView_rowMargin,
      rowMargin
    )
    lineMargin = ta.getDimensionPixelOffset(
      R.styleable.CheckRecyclerView_lineMargin,
      lineMargin
    )
    scrollEnabled = ta.getBoolean(
      R.styleable.CheckRecyclerView_scrollEnabled,
      scrollEnabled
    )
    multiSelect = ta.getBoolean(
      R.styleable.CheckRecyclerView_isMultiselect,
      multiSelect
    )
    unlimited = ta.getBoolean(
      R.styleable.CheckRecyclerView_isUnlimited,
      unlimited
    )
    ta.recycle()
    // Stored before setupLayout because the layout manager is built from it.
    this.context = context
    setupLayout()
  }

  private fun setupLayout() {
    // rowNum sets the first span count; updateLayout may change it later.
    manager = ScrollGridLayoutManager(context, rowNum)
    manager.setScrollEnabled(scrollEnabled)
    setHasFixedSize(true)
    isNestedScrollingEnabled = false
    setLayoutManager(manager)
    // Added first, so it sits at decoration index 0, which updateLayout removes when swapping
    // decorations.
    addItemDecoration(spaceItemDecoration)
  }


  /**
   * An empty adapter leaves the span count and decoration as they are.
   */
  fun updateLayout() {
    mAdapter.notifyDataSetChanged()
    itemCount = mAdapter.itemCount
    if (itemCount > 0) {
      val decoration: ItemDecoration
      if (itemCount == 1) {
        // 只有一项时不需要分割线,宽度跟随按钮宽度
        manager.spanCount = 1
        if (checkWidth == 0) {
          Log.i("CheckRecyclerView", "未设置按钮宽度!")
        } else if (checkWidth > 0) {
          // A negative checkWidth is ignored without logging.
          setWidth(checkWidth)
        }
        if (itemDecorationCount > 0) {
          // Removes the decoration at index 0, which is the one this class added last.
          removeItemDecoration(getItemDecorationAt(0))
        }
        decoration = notSpaceItemDecoration
      } else {
        // 多项需要分割线
        manager.spanCount = rowNum
        if (itemDecorationCount > 0) {
          removeItemDecoration(getItemDecorationAt(0))
        }
        decoration = spaceItemDecoration
      }
      addItemDecoration(decoration)
    }
  }

  /**
   * 单选 多选 监听
   */
  fun <T :ICheckData> setOnCheckListener(listener: (Int,T) -> Unit) {
    (mAdapter as CheckAdapter<T>).setOnItemClick ( listener)
  }

  /**
   * Each call creates a new adapter, so setOnCheckListener must be called again afterwards.
   */
  fun <T : ICheckData> setData(ui: ICheckUi<T>, data: CheckDataSelector<T>) {
    // multiSelect is read here, so setMultiSelect must be called before setData to take effect.
    data.setKeywordMode(!multiSelect)
    // Keyword mode is on exactly when the view is not in multi-select mode.
    val items = data.resolveItems()
    mAdapter = CheckAdapter(ui, items)
    mAdapter.setMultiSelect(multiSelect)
    mAdapter.setSingleSelect(unlimited)
    mAdapter.bindToRecyclerView(this)
    checkWidth = ui.checkWidth
    updateLayout()
  }

  /**
   * 默认选中项
   *
   * @param data ICheckData value值
   */
  fun <T : ICheckData> setDefault(data: T?) {
    data ?: return
    // Both values must be non-empty for an item to change, so items with an empty value keep their
    // state, and an empty data.value changes nothing.
    for (item in mAdapter.data as MutableList<ICheckData>) {
      if (item.value.isNullOrEmpty() || data.value.isNullOrEmpty()) {
        continue
      }
      if (item.value == data.value) {
        item.check = true
      } else {
        item.check = false
      }
    }
    mAdapter.notifyDataSetChanged()
  }

  /**
   * 默认选中项
   */
  fun <T : ICheckData> setDefaultToID(data: T?) {
    data ?: return
    for (item in mAdapter.data as MutableList<ICheckData>) {
      // An ID of -1 means no ID, so those items keep their previous check state.
      if (item.getID() == -1 || data.getID() == -1) {
        continue
      }
      item.check = item.getID() == data.getID()
    }
    mAdapter.notifyDataSetChanged()
  }

  /**
   * 多选默认选中项
   *
   * @param data ICheckData value值
   */
  fun <T : ICheckData> setMultiDefault(data: List<T>?) {
    data ?: return
    // Clears every item first, so only the listed values end up checked; an empty list unchecks
    // everything.
    for (checkData in mAdapter.data as MutableList<ICheckData>) {
      checkData.check = false
    }
    for (checkData in mAdapter.data as MutableList<ICheckData>) {
      for (selected in data) {
        // Matches by value, so every item sharing a selected value is checked.
        if (selected.value == checkData.value)
          checkData.check  = true
      }
    }
    mAdapter.notifyDataSetChanged()
  }

  /**
   * Only stored here; it takes effect on the next setData.
   */
  fun setMultiSelect(multiSelect: Boolean) {
    this.multiSelect = multiSelect
  }

}
