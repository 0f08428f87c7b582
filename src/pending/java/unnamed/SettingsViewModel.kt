/*
 * LiveDataHolder of PageState that passes false to its constructor and adds no members.
 */
package unnamed

class SettingsViewModel: LiveDataHolder<PageState>(false)
