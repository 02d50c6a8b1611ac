/*
 * Queries a remote REST endpoint by station name and keeps the parsed rows in resultList.
 * setStationName must run first, since only it builds url; onReceive then reads the reply, adds
 * the station name echoed under "parm" to the first row, and sets finished.
 */
package com.comm.server;

import android.content.Context;

import com.lib.fram.http.HttpTask;
import com.lib.with.util.JsonParser;
import com.lib.with.util.Logger;
import com.lib.with.util.UrlEncoder;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 대기 요청
 */

public class AirQualityRequest extends HttpTask
{

    // 초기화 ========================================================================================

    public AirQualityRequest(Context p_context)
    {
        this.connectTimeout = 20000;
        this.readTimeout = 25000;
    }


    public AirQualityRequest setStationName(String p_strStationName)
    {
        // The name is URL-encoded so spaces and non-ASCII characters survive in the query string.
        this.url =
                "http://openapi.airkorea.or.kr/openapi/services/rest/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty?stationName=" +
                        UrlEncoder.of(p_strStationName).encode() +
                        "&dataTerm=DAILY&pageNo=1&numOfRows=1&ServiceKey=YOUR_SERVICE_KEY&ver=1.3&_returnType=json";

        return this;
    }


    @Override
    public JSONObject getParams()
    {
        return null;
    }


    @Override
    public synchronized void onReceive(InputStream p_inStream)
    {
        try
        {
            // The stream is read once into bytes so the reply can be parsed twice below.
            byte[]              arrByte = this.readAll(p_inStream);
            JsonParser.JsonNode body    = JsonParser.parse(arrByte, "UTF-8");
            Logger.log(body.toJsonString());

            resultList = JsonParser.parse(arrByte, "UTF-8").getList("list");

            if (resultList.size() > 0) {
                resultList.get(0).put("station", body.getNode("parm").getString("stationName"));
            }

            // Reached only when parsing succeeds; an exception leaves finished unchanged.
            this.finished = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
