/*
 * A background WorkManager job reads up to 50 stored event rows, groups them by event name and
 * reports the counts to a statistics service. It needs a stored user row for the uuid and an app
 * id from its input data, and asks to be retried when either is missing. With more than one group
 * it sends a JSON map of names to counts in a single call. With one group it sends that name, its
 * count and a user id. Sent rows are deleted only after an HTTP success whose head code is 200.
 */
package com.fenvaro.promotion.statistics.worker

import ads.AdsPreferences
import android.content.Context
import android.text.TextUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.util.AmbiguousColumnResolver
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import entity.EventEntity
import network.StatisticsClient
import java.util.ArrayList
import java.util.LinkedHashMap

class StatisticsEventWorker2(private val appContext: Context, private val workerParameters: WorkerParameters) :
    Worker(appContext, workerParameters) {

    /**
     * Opened lazily, on first use inside doWork.
     */
    private val database by lazy { StatisticsDatabase.getInstance(appContext) }

    override fun doWork(): Result {
        id
        val dao = database.statisticsEventDao()
        val userInfoList = dao.getAll()
        if (userInfoList.isEmpty()) return Result.retry()
        // Only the first user row's uuid is used.
        val userInfo = userInfoList[0]
        // Groups the stored events by name, at most 50 rows per run
        val query = RoomSQLiteQuery.acquire(
            "SELECT child.event_name, parent.* FROM event AS child JOIN event AS parent ON child.event_id == parent.event_id LIMIT 50",
            0
        )
        // Room's guard against running this blocking query inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        val map = LinkedHashMap<String?, ArrayList<EventEntity>>()
        try {
            // The self-join returns the same column names twice, so names alone are ambiguous.
            // indices[0] holds the child's event_name; indices[1] holds the parent's event_name,
            // event_id and user_id, in that order.
            val indices = AmbiguousColumnResolver.resolve(
                cursor.columnNames,
                arrayOf(arrayOf("event_name"), arrayOf("event_name", "event_id", "user_id"))
            )
            while (cursor.moveToNext()) {
                val eventName = if (cursor.isNull(indices[0][0])) null else cursor.getString(indices[0][0])
                // LinkedHashMap keeps names in first-seen order, and a null name is a valid key.
                val list: ArrayList<EventEntity> = if (map.containsKey(eventName)) {
                    map[eventName]
                } else {
                    val tmpList = ArrayList<EventEntity>()
                    map[eventName] = tmpList
                    tmpList
                } ?: continue
                // A row whose parent columns are all null still leaves its name in the map with an
                // empty list.
                if (cursor.isNull(indices[1][0]) && cursor.isNull(indices[1][1]) && cursor.isNull(indices[1][2])) continue
                // Arguments are the parent's event_name, user_id and event_id.
                list.add(
                    EventEntity(
                        if (cursor.isNull(indices[1][0])) null else cursor.getString(indices[1][0]),
                        if (cursor.isNull(indices[1][2])) null else cursor.getString(indices[1][2]),
                        cursor.getLong(indices[1][1])
                    )
                )
            }
        } finally {
            // Runs even when reading throws, so the cursor and the pooled query are always freed.
            cursor.close()
            query.release()
        }
        if (map.isEmpty()) return Result.success()

        // The app id is read from the input key app_name.
        val appId = workerParameters.inputData.getString("app_name")
        if (appId.isNullOrEmpty() || TextUtils.isEmpty(appId)) return Result.retry()
        val uu = userInfo.uuid
        val appVer = AdsPreferences.getAppVersionName(appContext)
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        headers["Accept"] = "application/json"

        // The size counts names whose lists are empty too. For example, rows named a, a and b give
        // {a: 2 rows, b: 1 row}, so size is 2 and the request carries data {"a":2,"b":1}.
        val size = map.size
        return try {
            if (size > 1) {
                val multiMap = LinkedHashMap<String?, Int>()
                for ((key, value) in map) {
                    // Empty groups are left out of the counts.
                    if (value.isEmpty()) continue
                    multiMap[key] = value.size
                }



                val statisticsApi = StatisticsClient.get(appContext)
                val multiEventParams: MutableMap<String, String> = HashMap()
                multiEventParams["uu"] = uu
                multiEventParams["ii"] = appId
                multiEventParams["app_ver"] = appVer
                multiEventParams["data"] = multiMap.toJson()

                val call = statisticsApi.statisticsEventList(headers, multiEventParams)
                // This is a blocking call, which is allowed because doWork runs on a background
                // thread.
                val response = call.execute()

                // A non-2xx reply fails without a retry, and the rows stay stored.
                if (!response.isSuccessful) return Result.failure()

                val body = response.body()
                if (body == null)
                    Result.failure()
                else {
                    val code = body.head.code
                    if (code != 200) Result.failure()
                    else {
                        // The sent rows are deleted from the dao only after a confirmed send.
                        for (v in map.values) {
                            // Each group's entities are removed, including any empty ones.
                            database.statisticsEventDao().delete(v)
                        }
                        Result.success()
                    }
                }
            } else {
                // Takes the only entry. A null name is sent as "".
                var key = ""
                var value: ArrayList<EventEntity> = ArrayList()
                for ((key1, value1) in map) {
                    key = key1 ?: ""
                    value = value1
                    break
                }
                // Only all-null rows were found, so nothing is sent or deleted.
                if (value.isEmpty()) return Result.success()

                val eventNumber = value.size
                val statisticsApi = StatisticsClient.get(appContext)

                // Uses the first entity's user id when it is non-empty, and otherwise the stored
                // uuid.
                val androidId = if (TextUtils.isEmpty(value[0].userId)) uu else value[0].userId!!
                val params: MutableMap<String, String> = HashMap()
                params["uu"] = androidId
                params["evn"] = key
                params["ii"] = appId
                params["app_ver"] = appVer
                // The count is sent as text, so three rows give "3".
                params["val"] = eventNumber.toString()

                val call = statisticsApi.statisticsEvent(headers, params)
                val response = call.execute()

                if (!response.isSuccessful) return Result.failure()
                val body = response.body()
                if (body == null)
                    Result.failure()
                else {
                    val code = body.head.code
                    if (code != 200) Result.failure()
                    else {
                        database.statisticsEventDao().delete(value)
                        Result.success()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
