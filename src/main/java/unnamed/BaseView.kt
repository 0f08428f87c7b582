package unnamed

/**
 * View side of the repay screens' presenters: the presenter sets the screen up through the init
 * hooks (a screen implements those it needs), shows progress on it, and closes it with a result.
 */
interface BaseView {
    fun initView() {}

    fun initData() {}

    fun initListener() {}

    fun initWidget() {}

    fun showLoading(text: String) {}

    fun hideLoading() {}

    fun onRequestFailed() {}

    fun setResult(resultCode: Int)

    fun finish()
}
