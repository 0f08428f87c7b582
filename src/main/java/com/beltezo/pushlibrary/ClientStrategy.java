package com.beltezo.pushlibrary;

import java.util.Set;

/**
 * Picks the client to use among those the device supports.
 */
public interface ClientStrategy {

    ClientStrategy FIRST_INSTALLED = clients -> clients.isEmpty() ? null : clients.iterator().next();

    PushClient choose(Set<PushClient> installedClients);
}
