// Stand-in for the IntelliJ Platform's MultiMap: an ordered map from a key to a list of values.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();

  public MultiMap() {
  }

  public MultiMap(MultiMap<K, V> toCopy) {
    toCopy.myMap.forEach(this::put);
  }

  /**
   * Gives a new map that can be changed, unlike the platform's MultiMap.empty(), which returns one
   * shared map that cannot be changed.
   */
  public static <K, V> MultiMap<K, V> empty() {
    return new MultiMap<>();
  }

  public void put(K key, Collection<V> values) {
    myMap.put(key, new ArrayList<>(values));
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return myMap.entrySet();
  }
}
