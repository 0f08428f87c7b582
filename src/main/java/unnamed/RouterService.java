package unnamed;

/** A host kind PluginCommunicatorRegistry can hand out; its pages call none of its members yet. */
public interface RouterService extends PluginHost {
}
