// Stand-in for androidx.health.connect.client.response.InsertRecordsResponse: the ids given to inserted records.
package androidx.health.connect.client.response

class InsertRecordsResponse(val recordIdsList: List<String>)
