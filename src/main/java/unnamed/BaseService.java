package unnamed;

/** A host service a plugin reaches through PluginCommunicatorRegistry (RouterService is one). */
public interface BaseService extends PluginHost {
}
