package unnamed;

/** A component of a ComponentableCardView that shows one value of its card (a CardItemBinder). */
public interface CardBindable extends CardItemBinder {
}
