/*
 * Contract for releasing a held resource by calling dispose().
 */
package unnamed

interface Disposable2 {

  fun dispose()
}
