/*
 * Supplies a new empty ArrayList each time a pool needs a fresh object.
 */
package app.pool;

import java.util.ArrayList;

public class ListFactory implements FactoryPools.Factory {
  @Override public Object create() {
    return new ArrayList<>();
  }
}
