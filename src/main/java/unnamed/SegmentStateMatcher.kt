/*
 * Tests whether a Compose Transition segment runs from a given initial state to a given target
 * state. Both must equal the segment's states under ==, and matches just delegates to
 * matchesInitialAndTarget.
 */
package unnamed

import androidx.compose.animation.core.Transition

class SegmentStateMatcher<S> {

	companion object {

		@JvmStatic
		fun matchesInitialAndTarget(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?): Boolean {
			return initialState == segment.initialState && targetState == segment.targetState
		}

		@JvmStatic
		fun matches(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?): Boolean {
			return matchesInitialAndTarget(segment, initialState, targetState)
		}
	}
}
