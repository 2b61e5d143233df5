// Stand-in for the HTTP Client's RestClientRequest: method, URL, headers, auth, body and cookies.
package com.intellij.httpClient.execution;

import com.intellij.openapi.util.Pair;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class RestClientRequest {
  public String httpMethod;
  public String url;
  public String authData;
  public List<Pair<String, String>> headers = new ArrayList<>();
  public String textToSend;
  public List<Cookie> cookies = new ArrayList<>();

  public URI getUriOrNull() {
    try {
      return new URI(url);
    }
    catch (Exception e) {
      return null;
    }
  }

  public static class Cookie {
    private String myName;
    private String myValue;
    private String myPath;
    private String myDomain;
    private long myDate;

    public void setName(String name) {
      myName = name;
    }

    public void setValue(String value) {
      myValue = value;
    }

    public String getValue() {
      return myValue;
    }

    public void setPath(String path) {
      myPath = path;
    }

    public void setDomain(String domain) {
      myDomain = domain;
    }

    public void setDate(long date) {
      myDate = date;
    }

    @Override
    public String toString() {
      return myName + "=" + myValue + "; Path=" + myPath + "; Domain=" + myDomain + (myDate < 0 ? "; Expires=Session" : "; Expires=" + myDate);
    }
  }
}
