package unnamed

object QueryErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CategoryApiService", error)
    }
}
