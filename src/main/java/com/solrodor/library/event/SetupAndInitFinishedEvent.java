package com.solrodor.library.event;

/**
 * Posted once the start-up services are registered and the configuration is loaded.
 */
public class SetupAndInitFinishedEvent {
}
