package app.util;

/**
 * The sources CollectionUtils.toList copies into a list.
 */
public interface ItemIterable<T> extends Iterable<T> {
}
