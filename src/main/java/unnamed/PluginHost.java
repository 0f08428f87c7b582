package unnamed;

/** What a host hands its plugin pages; PluginCommunicatorRegistry keeps one host per sub-interface. */
public interface PluginHost {
}
