/*
 * Names three dialog modes: ordering, consuming, or both together.
 */
package com.lantevo.api.inappbilling.model;

public enum DialogType {
	Order, Consume, OrderAndConsume
}
