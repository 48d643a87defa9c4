// Stand-in for the nomemmurrakh.chains validation DSL (not served on Maven Central), written from its one
// call site (BookAppointmentViewModel): chain { a(message) { predicate } } lists rules; a() checks them in
// order and gives success, or a failure whose exception message is the first failing rule's message.
package nomemmurrakh.chains

class Chain {
    private val rules = mutableListOf<Pair<String, () -> Boolean>>()

    fun a(message: String, predicate: () -> Boolean) {
        rules += message to predicate
    }

    fun a(): Result<Unit> {
        val failed = rules.firstOrNull { !it.second() } ?: return Result.success(Unit)
        return Result.failure(IllegalArgumentException(failed.first))
    }
}

fun chain(block: Chain.() -> Unit): Chain = Chain().apply(block)
