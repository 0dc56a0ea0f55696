// Stand-in for Firebase Firestore, which no registry here serves: only the members the app calls.
// Documents are read from a JSON file {"collection": {"document": {"field": value}}}:
// stubs/firestore.json, or the file that the system property firestore.file names.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseFirestore(private val data: JSONObject) {
    fun collection(path: String) = CollectionReference(data.optJSONObject(path))

    companion object {
        fun getInstance() =
            FirebaseFirestore(JSONObject(File(System.getProperty("firestore.file", "stubs/firestore.json")).readText()))
    }
}

class CollectionReference(private val documents: JSONObject?) {
    fun document(path: String) = DocumentReference(documents?.optJSONObject(path))
}

class DocumentReference(private val fields: JSONObject?) {
    /**
     * This returns an already completed task. Firestore's get() instead completes later, after a
     * server or cache read.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(fields))
}

class DocumentSnapshot(private val fields: JSONObject?) {
    fun get(field: String): Any? = fields?.opt(field)
}
