/*
 * Keeps, for each service key, lists of candidate hosts and the host now chosen, with the lists
 * and the choice persisted through StateTable. init registers the tables that the other methods
 * later fetch from DatabaseRegistry, then rebuilds the maps from stored text. That text is
 * properties lines whose values are JSON objects mapping priority ids to host arrays. getHost
 * hands out the current host, and markHostFailed moves the selection along fallbackHosts and then
 * defaultHosts. refreshHosts resets fallbackHosts from primaryHosts at most once a day. When
 * dynamic config names a new hosts URL, it fetches new host text, stores it and reloads both
 * lists.
 */
package app.hosts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import shared.config.DynamicConfig;

import app.database.DatabaseRegistry;
import vendor.gtc.sdk.data.security.PayloadCipher;
import vendor.gtc.sdk.http.client.model.RequestParams;
import vendor.gtc.sdk.info.AppInfo;
import vendor.gtc.sdk.remote.HostFetcher;
import vendor.gtc.sdk.request.HttpRequest;
import vendor.gtc.sdk.request.RequestCallback;
import app.store.DatabaseConfig;
import app.store.EventTable;
import app.store.SessionTable;
import app.store.StateTable;
import vendor.gtc.sdk.util.log.Logger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostCache {
  /**
   * Built-in lists filled by the static block and never written afterwards; these are the last
   * resort in getHost and markHostFailed.
   */
  public static Map<String, List<String>> defaultHosts = new HashMap<String, List<String>>();
  /**
   * Lists parsed from stored or fetched host text, flattened in priority order; refreshHosts
   * copies them into fallbackHosts on the daily reset.
   */
  public static Map<String, List<String>> primaryHosts = new HashMap<String, List<String>>();
  /**
   * Working lists that markHostFailed shrinks and saveFallbackHosts persists; getHost and
   * markHostFailed take new hosts from their heads.
   */
  public static Map<String, List<String>> fallbackHosts = new ConcurrentHashMap<String, List<String>>();
  /**
   * Current host per key, restored by init from stored text and updated by getHost and
   * markHostFailed.
   */
  public static Map<String, String> selectedHosts = new ConcurrentHashMap<String, String>();
  /**
   * Hosts reported failed per key, kept only in memory; setPreferredHost takes a host off it, and
   * markHostFailed skips these when picking from defaultHosts.
   */
  public static Map<String, List<String>> failedHosts = new HashMap<String, List<String>>();

  static {
    // Each key gets the two comma-separated URLs as a list; Arrays.asList gives fixed-size lists,
    // so these can be read but not added to or removed from.
    Map<String, List<String>> tempMap = new HashMap<>();
    tempMap.put("gtc.ps",
        Arrays.asList("https://c-gtc.getui.net,https://c-gtc.gepush.com".split(",")));
    tempMap.put("gtc.cs",
        Arrays.asList("https://gtc.getui.net,https://gtc.gepush.com".split(",")));
    tempMap.put("gtc.bs",
        Arrays.asList("https://b-gtc.getui.net,https://b-gtc.gepush.com".split(",")));
    defaultHosts.putAll(tempMap);
  }

  /**
   * Takes the host off the key's failed list, then merges key=host into the stored selection text
   * and saves it encrypted as entry 13. selectedHosts itself is not changed here, and
   * storedSelectedHosts is updated only when the save reports success.
   */
  public static synchronized void setPreferredHost(String key, String host) {
    List<String> failed = failedHosts.get(key);
    if (failed != null) {
      failed.remove(host);
    }

    StateTable stateStore = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
    String string = stateStore.storedSelectedHosts;
    try {
      Properties prop = new Properties();
      // Loading the existing text first keeps the other keys; the put below replaces any earlier
      // value for this key.
      if (!TextUtils.isEmpty(string)) {
        prop.load(new StringReader(string));
      }

      prop.put(key, host);
      // Serialized by hand as key=value lines in the Properties iteration order, which need not
      // match the order the keys were added.
      StringBuilder newString = new StringBuilder();
      for (Map.Entry<Object, Object> it : prop.entrySet()) {
        String aKey = (String) it.getKey();
        String value = (String) it.getValue();
        newString.append(aKey);
        newString.append("=");
        newString.append(value);
        newString.append("\n");
      }

      String ss = newString.toString();
      StateTable stateStore2 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
      try {
        // 加密数据
        boolean success =
            stateStore2.saveStringEntry(13, Base64.encodeToString(
                PayloadCipher.Holder.INSTANCE.encrypt(ss.getBytes()), Base64.DEFAULT));
        // The plain text, not the encrypted form, is kept in memory, and init parses that field.
        if (success) {
          stateStore2.storedSelectedHosts = ss;
        }
      } catch (Throwable e) {
        Logger.Holder.INSTANCE.log(Log.WARN, null, null, e);
      }
    } catch (Throwable e) {
      Logger.Holder.INSTANCE.log(Log.INFO, null, null, e);
    }
  }


  /**
   * A failure while registering the tables is rethrown as RuntimeException. Everything after it
   * only logs errors, so a bad stored selection leaves selectedHosts holding the entries read
   * before the failure.
   */
  public static void init(Context context) {
    try {
      Logger.init(context);
      DatabaseRegistry.init(
          context,
          DatabaseConfig.class,
          EventTable.class,
          StateTable.class,
          SessionTable.class);
    } catch (Throwable e) {
      throw new RuntimeException(e);
    }

    String hosts =
        DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class).storedPrimaryHosts;
    HostCache.loadPrimaryHosts(hosts);
    String fallbackHostsText =
        DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class).storedFallbackHosts;
    HostCache.loadFallbackHosts(fallbackHostsText);
    // Cleared before reloading so a second init drops selections that are no longer stored.
    selectedHosts.clear();
    try {
      String string =
          DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class).storedSelectedHosts;
      if (!TextUtils.isEmpty(string)) {
        Properties prop = new Properties();
        prop.load(new StringReader(string));
        for (Map.Entry<Object, Object> it : prop.entrySet()) {
          String key = (String) it.getKey();
          String value = (String) it.getValue();
          selectedHosts.put(key, value);
        }
      }
    } catch (Throwable e) {
      Logger.Holder.INSTANCE.log(Log.INFO, null, null, e);
    }
  }

  /**
   * Parses key={"priority":[hosts]} lines into one flat list per key. For example,
   * {"2":["b"],"1":["a","a",""]} becomes ["a","b"]. Empties and repeats within one priority are
   * dropped, but a host listed under two priorities appears twice. Any error stops the load after
   * logging and keeps the keys parsed so far.
   */
  public static void loadFallbackHosts(String fallbackHostsJson) {
    fallbackHosts.clear();
    try {
      if (!TextUtils.isEmpty(fallbackHostsJson)) {
        Properties prop = new Properties();
        prop.load(new StringReader(fallbackHostsJson));
        for (Map.Entry<Object, Object> it : prop.entrySet()) {
          String key = (String) it.getKey();
          String value = (String) it.getValue();
          List<String> ipList = new ArrayList<String>();
          // The list is mapped before its JSON is parsed, so a key whose value fails to parse is
          // left with an empty list.
          fallbackHosts.put(key, ipList);
          JSONObject json = new JSONObject(value);
          Iterator<String> iterator = json.keys();
          HashMap<String, List<String>> priorityMap = new HashMap<String, List<String>>();
          List<String> priorityIdList = new ArrayList<String>();
          while (iterator.hasNext()) {
            String priorityId = iterator.next();
            JSONArray array = json.getJSONArray(priorityId);
            priorityIdList.add(priorityId);
            List<String> ipArray = new ArrayList<String>();
            priorityMap.put(priorityId, ipArray);
            for (int i = 0; i < array.length(); i++) {
              // A non-string element makes this cast throw, which ends the whole load at the outer
              // catch.
              String ip = (String) array.opt(i);
              if (!TextUtils.isEmpty(ip)) {
                if (!ipArray.contains(ip)) {
                  ipArray.add(ip);
                }
              }
            }
          }
          // Priority ids sort as strings, so "10" comes before "2".
          Collections.sort(priorityIdList);
          for (String priorityId : priorityIdList) {
            List<String> array = priorityMap.get(priorityId);
            ipList.addAll(array);
          }
        }
      }
    } catch (Throwable e) {
      Logger.Holder.INSTANCE.log(Log.INFO, null, null, e);
    }
  }

  /**
   * Same format and rules as loadFallbackHosts, written into primaryHosts instead.
   */
  public static void loadPrimaryHosts(String hostsJson) {
    primaryHosts.clear();
    try {
      if (!TextUtils.isEmpty(hostsJson)) {
        Properties prop = new Properties();
        prop.load(new StringReader(hostsJson));
        for (Map.Entry<Object, Object> it : prop.entrySet()) {
          String key = (String) it.getKey();
          String value = (String) it.getValue();
          List<String> ipList = new ArrayList<String>();
          primaryHosts.put(key, ipList);
          JSONObject json = new JSONObject(value);
          Iterator<String> iterator = json.keys();
          HashMap<String, List<String>> priorityMap = new HashMap<String, List<String>>();
          List<String> priorityIdList = new ArrayList<String>();
          while (iterator.hasNext()) {
            String priorityId = iterator.next();
            JSONArray array = json.getJSONArray(priorityId);
            priorityIdList.add(priorityId);
            List<String> ipArray = new ArrayList<String>();
            priorityMap.put(priorityId, ipArray);
            for (int i = 0; i < array.length(); i++) {
              String ip = (String) array.opt(i);
              if (!TextUtils.isEmpty(ip)) {
                if (!ipArray.contains(ip)) {
                  ipArray.add(ip);
                }
              }
            }
          }
          Collections.sort(priorityIdList);
          for (String priorityId : priorityIdList) {
            List<String> array = priorityMap.get(priorityId);
            ipList.addAll(array);
          }
        }
      }
    } catch (Throwable e) {
      Logger.Holder.INSTANCE.log(Log.INFO, null, null, e);
    }
  }

  /**
   * Writes each key as key={"1":[hosts]}, so the current order survives under a single priority
   * and loadFallbackHosts reads it back in the same order. If building the JSON fails, the line is
   * written as key= with no value.
   */
  public static void saveFallbackHosts() {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, List<String>> entry : fallbackHosts.entrySet()) {
      String servicePrefix = entry.getKey();
      sb.append(servicePrefix);
      sb.append("=");
      try {
        JSONObject ipsJson = new JSONObject();
        JSONArray array = new JSONArray();
        ipsJson.put("1", array);
        for (String ip : entry.getValue()) {
          array.put(ip);
        }
        sb.append(ipsJson.toString());
      } catch (JSONException e) {
        Logger.Holder.INSTANCE.log(Log.INFO, null, null, e);
      }
      sb.append("\n");
    }
    StateTable stateStore = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
    stateStore.setStoredFallbackHosts(sb.toString());
  }

  /**
   * Runs the daily reset if due, then asks for dynamic config from the "gtc.ps" host that AppInfo
   * provides. Both the request callback and the synchronous DynamicConfig.request result go
   * through the same URL check and fetch.
   */
  public static void refreshHosts() {
    String psHost = AppInfo.Holder.INSTANCE.getValue("gtc.ps");
    StateTable stateStore = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
    String region = stateStore.region;
    long now = System.currentTimeMillis();
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the reset runs at most once per day after the time
    // stored as entry 14.
    if (now - DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class).lastHostsResetTime > 24 * 60 * 60 * 1000) {
      StateTable stateStore2 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
      boolean success = stateStore2.saveLongEntry(14, now);
      if (success) {
        stateStore2.lastHostsResetTime = now;
      }
      // The reset goes ahead even when saving the new time fails, in which case it can repeat on
      // the next call.
      HostCache.fallbackHosts.clear();
      // Each list is copied, so later removals in markHostFailed leave primaryHosts whole.
      for (Map.Entry<String, List<String>> entry : HostCache.primaryHosts.entrySet()) {
        HostCache.fallbackHosts.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
      }
      // 备份主服务器地址到备用地址
      saveFallbackHosts();
    }

    HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
    builder.params.tags = "GTC";
    String requestUrl = String.format("%s/api.php?format=json&t=1", psHost);
    RequestParams params = builder.params;
    params.url = requestUrl;
    AppInfo appInfo = AppInfo.Holder.INSTANCE;
    params.appKey = appInfo.appKey;
    params.deviceId = appInfo.deviceId;
    params.version = "GTC-3.0.3.0";
    builder.prepare();


    RequestCallback requestCallback = new RequestCallback() {
      @Override
      public void onError(String errorMessage) {
        // Marking the config host as failed lets the next getHost("gtc.ps") return another
        // candidate.
        markHostFailed("gtc.ps", psHost);
      }

      @Override
      public void onResponse(Map<String, String> result, Map<String, String> dycConfigMap) {
        if (dycConfigMap != null && dycConfigMap.size() > 0) {
          final String url = dycConfigMap.get("sdk.gtc.hosts.url");
          if (!TextUtils.isEmpty(url)) {
            // region holds the last hosts URL fetched successfully, so an unchanged URL, compared
            // case-insensitively, skips the fetch.
            if (!url.equalsIgnoreCase(region)) {
              HostFetcher.fetch(url, dycConfigMap.get("sdk.gtc.hosts.key"), new HostFetcher.FetchCallback() {
                @Override
                public void onFetched(String hosts) {
                  StateTable stateStore = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
                  // The URL is stored as entry 10. The same fetched text then becomes both the
                  // primary and the fallback hosts, in storage and in memory.
                  boolean success = stateStore.saveStringEntry(10, url);
                  if (success) {
                    stateStore.region = url;
                  }
                  StateTable stateStore2 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
                  stateStore2.setStoredPrimaryHosts(hosts);;

                  StateTable stateStore3 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
                  stateStore3.setStoredFallbackHosts(hosts);

                  loadPrimaryHosts(hosts);
                  loadFallbackHosts(hosts);
                }
              });
            }
          }
        }
      }
    };
    builder.params.callback = requestCallback.handler;

    HttpRequest request = builder.build();

    // Checked with the same rules as onResponse, so the same URL can lead to a fetch from both
    // paths.
    Map<String, String> dycConfigMap = DynamicConfig.request(AppInfo.Holder.INSTANCE.context, request.requestParams);
    if (dycConfigMap != null && dycConfigMap.size() > 0) {
      final String url = dycConfigMap.get("sdk.gtc.hosts.url");
      if (!TextUtils.isEmpty(url)) {
        if (!url.equalsIgnoreCase(region)) {
          HostFetcher.fetch(url, dycConfigMap.get("sdk.gtc.hosts.key"), new HostFetcher.FetchCallback() {
            @Override
            public void onFetched(String hosts) {
              StateTable stateStore = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
              boolean success = stateStore.saveStringEntry(10, url);
              if (success) {
                stateStore.region = url;
              }
              StateTable stateStore2 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
              stateStore2.setStoredPrimaryHosts(hosts);;

              StateTable stateStore3 = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
              stateStore3.setStoredFallbackHosts(hosts);

              loadPrimaryHosts(hosts);
              loadFallbackHosts(hosts);
            }
          });
        }
      }
    }
  }

  /**
   * Uses the stored selection, or else the first default for the key, so keys with no selection
   * need an entry in defaultHosts. If the key's fallback list is non-empty and lacks that host,
   * its head is used instead. For example, selected "h1" with fallback ["h2","h3"] returns "h2".
   * The result is always recorded in selectedHosts.
   */
  public static synchronized String getHost(String servicePrefix) {
    String currentHost = selectedHosts.get(servicePrefix);
    if (TextUtils.isEmpty(currentHost)) {
      currentHost = defaultHosts.get(servicePrefix).get(0);
    }

    List<String> hosts = fallbackHosts.get(servicePrefix);
    if (hosts != null && hosts.size() > 0) {
      if (!hosts.contains(currentHost)) {
        currentHost = hosts.get(0);
        selectedHosts.put(servicePrefix, currentHost);
        return currentHost;
      }
    }
    selectedHosts.put(servicePrefix, currentHost);

    return currentHost;
  }

  /**
   * Records the failure, removes the host from the fallback list and persists that list. A failed
   * host that is not the current selection leaves the selection alone. Otherwise the head of the
   * remaining fallback list is chosen, or, when that list is missing or empty, the first default
   * not yet failed. Example: fallback ["a","b"] with "a" selected; failing "a" leaves ["b"] and
   * selects "b". Returns false only when no candidate is left, with the failed host still
   * selected.
   */
  public static synchronized boolean markHostFailed(String servicePrefix, String failedHost) {
    List<String> failedHosts = HostCache.failedHosts.get(servicePrefix);
    if (failedHosts == null) {
      failedHosts = new ArrayList<String>();
      HostCache.failedHosts.put(servicePrefix, failedHosts);
    }

    // Keeps the failed list free of repeats when the same host fails more than once.
    if (!failedHosts.contains(failedHost)) {
      failedHosts.add(failedHost);
    }

    List<String> retryHosts = fallbackHosts.get(servicePrefix);
    if (retryHosts != null) {
      // 从小红本中移除失败的ip
      retryHosts.remove(failedHost);
      saveFallbackHosts();
    }
    String currentHost = selectedHosts.get(servicePrefix);
    // 如果当前host已经切换到其他host，则直接返回
    if (!TextUtils.equals(failedHost, currentHost)) {
      return true;
    }

    if (retryHosts != null) {
      // 是否还有备用ip
      if (retryHosts.size() > 0) {
        // 获取备用ip
        String newHost = retryHosts.get(0);
        selectedHosts.put(servicePrefix, newHost);
        return true;
      }
    }
    if (retryHosts == null || retryHosts.size() == 0) {
      // 小红本和备用ip列表都没有，从配置中获取
      List<String> configuredIps = defaultHosts.get(servicePrefix);
      if (configuredIps != null && configuredIps.size() > 0) {
        String newHost = null;
        for (String ip : configuredIps) {
          // 避免重复
          if (!failedHosts.contains(ip) && !TextUtils.equals(ip, failedHost)) {
            newHost = ip;
            break;
          }
        }
        if (newHost != null) {
          selectedHosts.put(servicePrefix, newHost);
          return true;
        }
      }
    }

    return false;
  }

}
