/*
 * Lists four priority levels, declared from IMMEDIATE, ordinal 0, to LOW.
 */
package io.nn.lpop;

public enum TaskPriority {
  IMMEDIATE,

  HIGH,

  NORMAL,

  LOW
}
