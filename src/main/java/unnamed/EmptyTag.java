package unnamed;

// 空的标记实现
public final class EmptyTag implements ConfigMarker {
}
